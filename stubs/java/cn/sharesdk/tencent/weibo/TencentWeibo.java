// Stand-in for ShareSDK's TencentWeibo platform: its name constant.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {

	public static final String NAME = "TencentWeibo";
}
