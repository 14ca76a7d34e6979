package wechat

import app.share.ShareInfo
import app.share.WechatShareManager

/** 微信分享：内容和管理器即 app.share 中的 ShareInfo、WechatShareManager（结果是 app.share.ShareResult） */
typealias WeChatShareContent = ShareInfo
typealias WeChatShareManager = WechatShareManager
