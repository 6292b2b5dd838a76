package net.ixtano.himanager.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/** 微信客户端回调activity */
public class WXEntryActivity extends WechatHandlerActivity {
}
