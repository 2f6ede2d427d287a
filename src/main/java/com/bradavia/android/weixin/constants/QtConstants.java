/*
 * Integer codes that name each server API request and each special result state, grouped in
 * numbered runs: 10xx article and comment requests, 11xx, 12xx score and coupon requests, 13xx
 * ally and withdrawal requests, 2xxx reports, 3xxx blocking and upgrade states, 4xxx failures,
 * 5xxx content sources, and 10000 for crash upload. Every value equals the number in its
 * constant's name, so a raw number from the server maps straight to its constant. All fields are
 * static final int literals. They are therefore compile-time constants that can serve as switch
 * case labels, and their values are copied into each class that reads them, so changing a value
 * means rebuilding those classes too.
 */
package com.bradavia.android.weixin.constants;

/**
 *（1）API接口大于1000为正常状态
 *（2）API返回为0表示请求参数出错;
 *（3）API返回为1表示服务器处理异常;
 * 3000表示用户被屏蔽
 * 3001版本升级，强制升级
 * 3002版本升级，选择升级
 */
public class QtConstants {
    /**
     * 设备注册
     */
    public static final int QT_1001 = 1001;
    /**
     * 库列表
     */
    public static final int QT_1002 = 1002;
    /**
     * 库列表
     */
    public static final int QT_1003 = 1003;
    /**
     * 首页请求列表
     */
    public static final int QT_1004 = 1004;
    /**
     * 文章详情
     */
    public static final int QT_1005 = 1005;
    /**
     * 评论列表
     */
    public static final int QT_1006 = 1006;
    /**
     * 发表评论
     */
    public static final int QT_1007 = 1007;
    /**
     * 订阅号配置列表数据
     */
    public static final int QT_1008 = 1008;
    /**
     * 刷新或者上拉列表接口
     */
    public static final int QT_1009 = 1009;
    /**
     * 列表热文列表接口
     */
    public static final int QT_1010 = 1010;
    /**
     * 图文详情
     */
    public static final int QT_1011 = 1011;

    /**
     * 列表消息
     */
    public static final int QT_1012 = 1012;

    /**
     * 被替换文章接口--文章抓取失败更新文章id《已废弃》
     */
    @Deprecated
    public static final int QT_1013 = 1013;

    /**
     * 优惠券信息列表（已废弃）
     */
    @Deprecated
    public static final int QT_1014 = 1014;

    /**
     * 1015 through 1020 have no description here, so their meaning rests only on the code that
     * sends or checks them.
     */
    public static final int QT_1015 = 1015;

    public static final int QT_1016 = 1016;

    public static final int QT_1017 = 1017;

    public static final int QT_1018 = 1018;

    public static final int QT_1019 = 1019;

    public static final int QT_1020 = 1020;

    /**
     * 清除数据
     */
    public static final int QT_1021 = 1021;

    /**
     * 1022 is undocumented. No constant here holds 1023, so the values jump from 1022 to 1024.
     */
    public static final int QT_1022 = 1022;

    /**
     * 1024 through 1030 form an undocumented run that ends just before the comment-list request
     * 1031.
     */
    public static final int QT_1024 = 1024;

    public static final int QT_1025 = 1025;

    public static final int QT_1026 = 1026;

    public static final int QT_1027 = 1027;

    public static final int QT_1028 = 1028;

    public static final int QT_1029 = 1029;

    public static final int QT_1030 = 1030;

    /**
     * 请求文章评论列表页
     */
    public static final int QT_1031 = 1031;

    /**
     * 提交评论数据到服务器
     */
    public static final int QT_1032 = 1032;

    /**
     * 获取文章详情
     */
    public static final int QT_1033 = 1033;

    /**
     * 获取文章来源分享页面
     */
    @Deprecated
    public static final int QT_1034 = 1034;

    /**
     * 1037 and 1039 are undocumented. No constant here holds 1035, 1036 or 1038.
     */
    public static final int QT_1037 = 1037;

    public static final int QT_1039 = 1039;

    /**
     * 收藏文章
     */
    public static final int QT_1040 = 1040;
    /**
     * 取消收藏
     */
    public static final int QT_1041 = 1041;
    /**
     * 获取模版
     */
    public static final int QT_1042 = 1042;

    /**
     * 1101 through 1110 form a separate undocumented block, set apart from the 10xx article
     * requests and the 12xx score requests.
     */
    public static final int QT_1101 = 1101;

    public static final int QT_1102 = 1102;

    public static final int QT_1103 = 1103;

    public static final int QT_1104 = 1104;

    public static final int QT_1105 = 1105;

    public static final int QT_1106 = 1106;

    public static final int QT_1107 = 1107;

    public static final int QT_1108 = 1108;

    public static final int QT_1109 = 1109;

    public static final int QT_1110 = 1110;

    /**
     * 获取积分的配置列表
     */
    public static final int QT_1201 = 1201;
    /**
     * 上传分享信息
     */
    public static final int QT_1202 = 1202;
    /**
     * 上传下载APP 信息
     */
    public static final int QT_1203 = 1203;
    /**
     * 获取用户积分排行
     */
    public static final int QT_1204 = 1204;
    /**
     * 获取用户个人积分信息
     */
    public static final int QT_1205 = 1205;
    /**
     * 推送积分
     */
    public static final int QT_1206 = 1206;
    /**
     * 推送更新用户信息和积分
     */
    public static final int QT_1207 = 1207;
    /**
     * 获取积分规则
     */
    public static final int QT_1208 = 1208;
    /**
     * 获取收益积分排行
     */
    public static final int QT_1209 = 1209;
    /**
     * 获取我的收益积分排行信息
     */
    public static final int QT_1210 = 1210;
    /**
     * 兑换优惠券
     */
    public static final int QT_1211 = 1211;
    /**
     * 获取优惠券
     */
    public static final int QT_1212 = 1212;
    /**
     * 优惠券规则
     */
    public static final int QT_1213 = 1213;

    /**
     * 获取微信号
     */
    public static final int QT_1214 = 1214;

    /**
     * 获取优惠券列表
     */
    public static final int QT_1215 = 1215;

    /**
     * 签到获取积分
     */
    public static final int QT_1216 = 1216;

    /**
     * 签到规则
     */
    public static final int QT_1217 = 1217;
    /**
     * 推送积分
     */
    public static final int QT_1218 = 1218;

    /**
     * 获取本地文章列表数据最新返回的name id number title
     */
    public static final int QT_1219 = 1219;
    /**
     * 综合战力
     * <p/>
     * <p/>
     */
    public static final int QT_1220 = 1220;
    /**
     * 用户积分，今日积分，排名，轮数，头像，用户名
     * <p/>
     * <p/>
     */
    public static final int QT_1221 = 1221;
    /**
     * 排行榜
     *
     * <p/>
     * <p/>
     */
    public static final int QT_1222 = 1222;
    /**
     * 规则
     */
    public static final int QT_1223 = 1223;
    /**
     * 更新推荐排行积分（一天）
     * <p/>
     * <p/>
     */
    public static final int QT_1224 = 1224;
    /**
     * 邀请码
     */
    public static final int QT_1225 = 1225;
    /**
     * 签到状态
     * <p/>
     * <p/>
     */
    public static final int QT_1226 = 1226;
    /**
     * 改版积分 - 提交绑定的邀请码
     * <p/>
     * <p/>
     */
    public static final int QT_1227 = 1227;
    /**
     * 改版积分 - 上传手机通讯录
     * <p/>
     * <p/>
     */
    public static final int QT_1228 = 1228;
    /**
     * 改版积分 - 任务列表
     * <p/>
     * <p/>
     */
    public static final int QT_1229 = 1229;
    /**
     * 完成任务上传明细
     * <p/>
     * <p/>
     */
    public static final int QT_1230 = 1230;
    /**
     * 推荐
     * <p/>
     * <p/>
     */
    public static final int QT_1231 = 1231;
    /**
     * 上传匹配的通讯录
     * <p/>
     * <p/>
     */
    public static final int QT_1232 = 1232;
    /**
     * 获取邀请红包
     * <p/>
     * <p/>
     */
    public static final int QT_1233 = 1233;

    /**
     * 崩溃信息的上传
     * <p/>
     * <p/>
     */
    public static final int QT_10000 = 10000;

    /**
     * [ 盟友 ] 1301 绑定的被邀请的手机号码 key: erweima value: 手机号
     */
    public static final int QT_1301 = 1301;

    /**
     * 1302 盟友邀请列表，分页
     * */

    public static final int QT_1302 = 1302;

    /**
     * 1303 盟友红包明细列表，分页
     * */
    public static final int QT_1303 = 1303;

    /**
     * 1304 上传盟友获取红包状态
     * */
    public static final int QT_1304 = 1304;
    /**
     * 1305 申请电信作业
     * */
    public static final int QT_1305 = 1305;
    /**
     * 1306 获取电信归属地信息
     * */
    public static final int QT_1306 = 1306;
    /**
     * 1307 获取今日签到信息
     * */
    public static final int QT_1307 = 1307;

    /**
     * 1308 获取本周签到信息
     * */
    public static final int QT_1308 = 1308;
    /**
     * 1309 上报开屏数据统计
     * */
    public static final int QT_1309 = 1309;
    /**
     * 1310 盟友信息
     * */
    public static final int QT_1310 = 1310;

    /**
     * 1311 贝贝金额信息 QT_1311
     * */
    public static final int QT_1311 = 1311;
    /**
     * 1312 提现信息
     * */
    public static final int QT_1312 = 1312;

    /**
     * 1313 获取提现记录
     * */
    public static final int QT_1313 = 1313;

    /**
     * 1314 is undocumented. No constant holds 1315, so the run continues at 1316.
     */
    public static final int QT_1314 = 1314;

    /**
     * 1316 上传通讯录
     * */

    public static final int QT_1316 = 1316;
    /**
     * 1317 用户调用提现接口，申请提现 （邀请绑定，今日阅读）
     * */

    public static final int QT_1317 = 1317;

    /**
     * 1318 is undocumented and is the highest code in the 13xx run.
     */
    public static final int QT_1318 = 1318;

    /**
     * 2001 上报错误信息到服务器
     * */
    public static final int QT_2001 = 2001;

    /**
     * 2002 上报APP升级更新列表到服务器
     * */
    public static final int QT_2002 = 2002;

    /**
     * 3000 表示用户被屏蔽
     */
    public static final int QT_3000 = 3000;

    /**
     * （7）3001版本升级，强制升级
     * */
    public static final int QT_3001 = 3001;

    /**
     * 3002 （8）3002版本升级，建议
     * */
    public static final int QT_3002 = 3002;

    /**
     * 4003
     * */
    public static final int QT_4003 = 4003;
    /**
     * 4004
     * */
    public static final int QT_4004 = 4004;
    /**
     * 4005
     * */
    public static final int QT_4005 = 4005;
    /**
     * 4006 推送的通讯录不能重复
     * */
    public static final int QT_4006 = 4006;
    /**
     * 4007 绑定手机和发送验证码失败
     * */
    public static final int QT_4007 = 4007;

    /**
     * 5001 微信科技信息
     * */
    public static final int QT_5001 = 5001;

    /**
     * 5002 sina科技 信息
     * */
    public static final int QT_5002 = 5002;

    /**
     * 5003 keji163 信息
     * */
    public static final int QT_5003 = 5003;
    /**
     * 5010
     * */
    public static final int QT_5010 = 5010;

    /**
     * 5011 news 信息
     * */
    public static final int QT_5011 = 5011;

    /**
     * 5100 html 新接口
     * */
    public static final int QT_5100 = 5100;
}
