/*
 * Maps 73 attribute names to int ids as public static final int constants, with only an empty
 * public constructor besides. The ids cover every number from 2130771968 to 2130772040 once each,
 * but not wholly in declaration order, so no id can be worked out from the one declared above it.
 */
package net.ixtano.himanager;

public final class R$attr {
    public static final int toggleType = 2130771968;
    public static final int alwayDisable = 2130771969;
    /**
     * itemType, showLine and type hold 2130771972, 2130771971 and 2130771970, counting down, so
     * type has the smallest id of the three although it is declared last.
     */
    public static final int itemType = 2130771972;
    public static final int showLine = 2130771971;
    public static final int type = 2130771970;
    public static final int iconType = 2130771973;
    public static final int title = 2130771974;
    public static final int detail = 2130771975;
    public static final int icon = 2130771976;
    /**
     * headerText is 2130771978 and showHeader, declared after it, is 2130771977; from clickable on
     * the ids again rise by one per line.
     */
    public static final int headerText = 2130771978;
    public static final int showHeader = 2130771977;
    public static final int clickable = 2130771979;
    public static final int edit_unit = 2130771980;
    public static final int buttonIcon = 2130771981;
    public static final int buttonText = 2130771982;
    public static final int button1Text = 2130771983;
    public static final int button2Text = 2130771984;
    public static final int button3Text = 2130771985;
    /**
     * mainModuleTitle, dot1, dot2, mainModuleIcon and mainModuleType run 2130771986 to 2130771990
     * in that order, so the two dot names sit between the title and icon ids.
     */
    public static final int mainModuleTitle = 2130771986;
    public static final int dot1 = 2130771987;
    public static final int dot2 = 2130771988;
    public static final int mainModuleIcon = 2130771989;
    public static final int mainModuleType = 2130771990;
    public static final int showIconOnly = 2130771991;
    public static final int showHead = 2130771992;
    public static final int headText = 2130771993;
    public static final int checkbox = 2130771994;
    public static final int text1 = 2130771995;
    public static final int text2 = 2130771996;
    public static final int editType = 2130771997;
    public static final int editText = 2130771998;
    public static final int maxLength = 2130771999;
    public static final int textTitle = 2130772000;
    public static final int textDetail = 2130772001;
    public static final int btnText = 2130772002;
    public static final int showDetail = 2130772003;
    public static final int progress = 2130772004;
    public static final int checkedR = 2130772005;
    public static final int leftText = 2130772006;
    public static final int rightText = 2130772007;
    public static final int selector = 2130772008;
    public static final int isChecked = 2130772009;
    public static final int max = 2130772010;
    public static final int fill = 2130772011;
    public static final int Paint_Width = 2130772012;
    public static final int Paint_Color = 2130772013;
    public static final int Inside_Interval = 2130772014;
    public static final int isDynamic = 2130772015;
    public static final int text = 2130772016;
    public static final int background = 2130772017;
    public static final int state_entries = 2130772018;
    public static final int maxLevel = 2130772019;
    public static final int minLevel = 2130772020;
    public static final int mutistateIcon = 2130772021;
    public static final int indicator_type = 2130772022;
    public static final int loading_text = 2130772023;
    public static final int showEditText = 2130772024;
    public static final int unit = 2130772025;
    public static final int dialogEditTitle = 2130772026;
    public static final int dialogWheelTitle = 2130772027;
    public static final int descEntries = 2130772028;
    /**
     * neutralButtonText at 2130772029 and neutralText at 2130772036 are separate constants with
     * different ids.
     */
    public static final int neutralButtonText = 2130772029;
    public static final int dialogEditType = 2130772030;
    public static final int dialogVisibleItems = 2130772031;
    /**
     * wheel1Entries, wheel1Values, wheel2Entries and wheel2Values occupy 2130772032 to 2130772035,
     * each Entries id directly below its Values id.
     */
    public static final int wheel1Entries = 2130772032;
    public static final int wheel1Values = 2130772033;
    public static final int wheel2Entries = 2130772034;
    public static final int wheel2Values = 2130772035;
    public static final int neutralText = 2130772036;
    public static final int wheelVisibleItems = 2130772037;
    public static final int state_encrypted = 2130772038;
    public static final int buttonBarStyle = 2130772039;
    public static final int buttonBarButtonStyle = 2130772040;

    /**
     * Does nothing; all members are static, so an instance adds no state.
     */
    public R$attr() {
    }
}
