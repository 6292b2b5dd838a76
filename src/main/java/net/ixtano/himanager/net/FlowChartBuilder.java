/*
 * Builds the traffic line chart and keeps one shared set of chart state for the whole app. A
 * single instance, made from the first Context it receives, holds one ChartConfig, one
 * settlement-day label, the latest ChartData, and the ChartView it creates. buildChart must be
 * called first: it styles the config, fills the data and X labels from a list of DateFlowBean,
 * sets the axis range, and wraps a new LineChartRenderer in a ChartView. updateChart then reuses
 * that ChartView: it builds a fresh renderer over the same config and new data, and refreshes the
 * view.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.util.TypedValue;

import java.util.List;

import net.ixtano.common.util.DisplayUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.chart.Chart;
import net.ixtano.himanager.net.chart.ChartConfig;
import net.ixtano.himanager.net.chart.ChartData;
import net.ixtano.himanager.net.chart.ChartLabel;
import net.ixtano.himanager.net.chart.ChartMode;
import net.ixtano.himanager.net.chart.ChartValues;
import net.ixtano.himanager.net.chart.ChartView;

/**
 * 图表构建器
 */
public class FlowChartBuilder {
    
    //默认文字大小
    static float textSizeNormal = 0;
    /**
     * The three sizes are converted from sp once, in the constructor, and are static. The small
     * size goes to the settlement label, normal to titles and values, and large to label text.
     */
    static float textSizeSmall = 0;
    static float textSizeLarge = 0;
    
    /**
     * Lazily created by getInstance. Its context is stored in the static appContext, which the
     * builder later uses for dp conversion, resources and the ChartView.
     */
    private static FlowChartBuilder instance;
    private static Context appContext;
    /**
     * Replaced on every fillChartData call, so series from an earlier build do not pile up.
     */
    private ChartData chartData;
    /**
     * Set only by buildChart. updateChart calls setChart and refresh on it, so it must not run
     * before buildChart.
     */
    private ChartView chart;
    private Chart chartView;
    //图表配置
    private ChartConfig chartConfig = new ChartConfig();
    //结算日标签，只添加一次
    private ChartLabel settlementLabel;
    
    /**
     * The constructor is private so that instances come only from getInstance. The text sizes are
     * scaled with the screen density of the given context.
     */
    private FlowChartBuilder(Context context) {
        appContext = context;
        
        //文字大小与屏幕密度关联
        textSizeNormal = DisplayUtils.applyDimension(context, 
                TypedValue.COMPLEX_UNIT_SP, 12);
        
        textSizeSmall = DisplayUtils.applyDimension(context, 
                TypedValue.COMPLEX_UNIT_SP, 10);

        textSizeLarge = DisplayUtils.applyDimension(context, 
                TypedValue.COMPLEX_UNIT_SP, 14);
        // Logs the three converted pixel sizes.
        LogUtil.debug(context, "FlowChartBuilder " + textSizeNormal); 
        LogUtil.debug(context, "FlowChartBuilder " + textSizeSmall); 
        LogUtil.debug(context, "FlowChartBuilder " + textSizeLarge); 
    }
    
    /**
     * 构建图表数据
     */
    private long fillChartData(List dailyFlowList, boolean isX, boolean isWifiChart) {
        
        // A fresh ChartData is made here, but chartConfig is not: X labels and maxY written below
        // stay in the one shared config across calls.
        chartData = new ChartData();
        ChartValues values = new ChartValues("");

        long maxValue = 0;
        
        // The loop counts from 1, so the X label keys run from 1 to n while list items are read at
        // i - 1. Every element must be a DateFlowBean, or the cast fails. An empty list adds an
        // empty series and leaves maxY at 0.
        for (int i = 1; i <= dailyFlowList.size(); i++ ) {
            DateFlowBean bean = (DateFlowBean) dailyFlowList.get( i - 1);
            long value = bean.flow;
            if (value > maxValue) {
                maxValue = value;
            }
            values.add( value );
            
            if (isX) {
                chartConfig.putXLabel(i, bean.date);
            }
        }
        
        chartData.addSeries( values.build(isWifiChart));
        // Adds a quarter of headroom above the highest value so the top point and its value label
        // fit. For example, a peak of 400 becomes 400 + 100 = 500.
        maxValue += ( maxValue / 4 );
        chartConfig.setMaxY( maxValue );
        
        return maxValue;
    }
    
    /**
     * 构建流量图表配置
     */
    private ChartConfig buildChartConfig(boolean status, String stDay) {
        // The settlement label uses the same accent color that the renderer uses for today's
        // marker.
        int flowColor = LineChartRenderer.accentColor;
        
        //图标文字大小配置
        chartConfig.setLabelTextSize(textSizeLarge);
        chartConfig.setTitleSize( textSizeNormal );

        int left = (int) DisplayUtils.dpToPx(appContext, 20);
        int top = (int) DisplayUtils.dpToPx(appContext, 10);
        int bottom = (int) DisplayUtils.dpToPx(appContext, 0);
        int right = (int) DisplayUtils.dpToPx(appContext, 10);

        // Four grid step values are passed to the config as given.
        double gridSteps[] = new double[4];
        gridSteps[0] = 0;
        gridSteps[1] = 34;
        gridSteps[2] = 20;
        gridSteps[3] = 0;
        chartConfig.setGridSteps(gridSteps);
        
        chartConfig.setLabelAngle( 2.0 );
        chartConfig.setShowLabels(true, false);
        chartConfig.setShowGrid( true );
        //网格颜色
        chartConfig.setGridColor( Color.LTGRAY );
        chartConfig.setShowLegend( false );
        chartConfig.setAxesColor(Color.GRAY);
        chartConfig.setSeriesColor(0, Color.GRAY);
        chartConfig.setXLabelAlign( Align.RIGHT );
        chartConfig.setShowYLabels( false );
        chartConfig.setShowXLabels( false );
        chartConfig.setValueTextSize( textSizeNormal);
        chartConfig.setYLabelWidth( 40 );
        //边距
        chartConfig.setMargins( new int[4] );
        
        // A color resource value is stored as the axis offset. LineChartRenderer passes
        // getAxisOffset to drawGrid when it fills the areas around the plot.
        int gridColor = appContext.getResources().getColor(R.color.maincolor);
        chartConfig.setAxisOffset(gridColor);
        
        //最终提交配置
        chartConfig.commit();

        //结算日样式
        boolean isNewLabel = settlementLabel == null;
        // The label is created only on the first call. Later calls restyle the same object and
        // replace its text with the new settlement day.
        if (isNewLabel) {
            settlementLabel = new ChartLabel();
        }
        ChartLabel r = settlementLabel;
        //主题色
        r.setColor( flowColor );
        r.setBold( true );
        r.setTextSize( textSizeSmall);
        r.setAlign( Align.CENTER);
        r.text = stDay;
        LogUtil.debug(this, "r.settlementDate:" + r.text); 
        // The label is added to the shared config once and updated on later calls, since the
        // renderer reads only label 0 for the settlement day.
        if (isNewLabel) {
            chartConfig.addLabel(r);
        }
        
        return chartConfig;
    }
    
    /**
     * 配置坐标轴
     */
    private void configureAxis(ChartConfig config, String xTitle, double minX, double maxX,
            double minY, int color) {
                
        //配置X轴
        config.setXTitle(xTitle);
        config.setMinX(minX);
        config.setMaxX(maxX);
        
        //配置Y轴
        config.setMinY(minY);

        //坐标轴标题颜色
        config.setTitleColor(color);

    }

    /**
     * 获取实例
     */
    public static FlowChartBuilder getInstance(Context context) {
        // Only the first call builds the instance. Later calls return it and ignore their context
        // argument.
        if (instance == null) {
            instance = new FlowChartBuilder(context);
        }
        
        return instance;
    }
    
    /**
     * 构建图表
     */
    public ChartView buildChart(String xTitle, List dailyFlowList, 
            boolean isWifiChart, String stDay) {
        
        ChartView result = null;
        
        //构建图表配置，例如：结算日
        ChartConfig config = this.buildChartConfig(
                isWifiChart, stDay);
        
        //填充图表数据的取值范围
        this.fillChartData(
                dailyFlowList, 
                true, 
                isWifiChart);

        //配置日期数据
        configureAxis(
                config, 
                xTitle, 
                25,
                32,
                0, 
                Color.BLACK);
        
        // Each build makes a new renderer over the shared config and the data just filled.
        chartView = new LineChartRenderer(
                chartData, 
                config, 
                ChartMode.DEFAULT);
        
        // The view is kept so that updateChart can swap in a new renderer without creating another
        // view.
        chart = new ChartView(appContext, chartView);
        result = chart;
        
        return result;
    }
    
    /**
     * 更新查看图表
     */
    public void updateChart(List dailyFlowList, String xTitle, 
            boolean hasWifi, String stDay) {
        
        //构建图表配置，例如：结算日
        ChartConfig config = this.buildChartConfig(
                hasWifi, stDay);
        
        //填充图表数据的取值范围
        this.fillChartData(
                dailyFlowList, 
                false, 
                hasWifi);

        //配置X轴坐标
        config.setXTitle(xTitle);
        
        //配置绘图区域
        chartView = new LineChartRenderer(
                chartData, 
                config, ChartMode.DEFAULT);
        
        //更新视图并刷新
        chart.setChart( chartView );
        // After the renderer is swapped, the view is refreshed so the new data is drawn.
        chart.refresh();
    }
}
