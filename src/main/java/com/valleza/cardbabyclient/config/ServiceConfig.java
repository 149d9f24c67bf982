package com.valleza.cardbabyclient.config;

/**
 * 服务页的本地数据（JSON）
 */
public class ServiceConfig {

    /** 服务列表，顺序与 ServiceItemClickListener 的位置一致 */
    public static final String SERVICES = "["
            + "{\"id\":\"1\",\"name\":\"还款提醒\"},"
            + "{\"id\":\"2\",\"name\":\"还款渠道\"},"
            + "{\"id\":\"3\",\"name\":\"查询账单\"},"
            + "{\"id\":\"4\",\"name\":\"查可用额/余额\"},"
            + "{\"id\":\"5\",\"name\":\"查询积分\"},"
            + "{\"id\":\"6\",\"name\":\"其他查询\"},"
            + "{\"id\":\"7\",\"name\":\"卡片激活\"},"
            + "{\"id\":\"8\",\"name\":\"卡片挂失\"},"
            + "{\"id\":\"9\",\"name\":\"客服热线\"}"
            + "]";

    /** 各银行的客服热线和短信服务（示例数据） */
    public static final String SERVICE_BANKS = "["
            + "{\"id\":\"1\",\"bankName\":\"示例银行\",\"kfrx\":\"400-000-0001\","
            + "\"zd\":{\"phoneNum\":\"12300000001\",\"hintContent\":\"ZD+卡号后四位\",\"sendContent\":\"ZD\"},"
            + "\"jf\":{\"phoneNum\":\"12300000001\",\"hintContent\":\"JF+卡号后四位\",\"sendContent\":\"JF\"},"
            + "\"jh\":{\"phoneNum\":\"12300000001\",\"hintContent\":\"JH+卡号后六位\",\"sendContent\":\"JH\"},"
            + "\"gs\":{\"phoneNum\":\"12300000001\",\"hintContent\":\"GS+卡号后四位\",\"sendContent\":\"GS\"},"
            + "\"kyed\":{\"phoneNum\":\"12300000001\",\"hintContent\":\"ED+卡号后四位\",\"sendContent\":\"ED\"},"
            + "\"ye\":{\"phoneNum\":\"12300000001\",\"hintContent\":\"YE+卡号后四位\",\"sendContent\":\"YE\"}},"
            + "{\"id\":\"2\",\"bankName\":\"演示银行\",\"kfrx\":\"400-000-0002\","
            + "\"zd\":{\"phoneNum\":\"12300000002\",\"hintContent\":\"CXZD\",\"sendContent\":\"CXZD\"},"
            + "\"jf\":{\"phoneNum\":\"12300000002\",\"hintContent\":\"CXJF\",\"sendContent\":\"CXJF\"},"
            + "\"kyed\":{\"phoneNum\":\"12300000002\",\"hintContent\":\"CXED\",\"sendContent\":\"CXED\"}},"
            + "{\"id\":\"3\",\"bankName\":\"样例银行\",\"kfrx\":\"400-000-0003\","
            + "\"gs\":{\"phoneNum\":\"12300000003\",\"hintContent\":\"GS#卡号后四位\",\"sendContent\":\"GS#\"},"
            + "\"ye\":{\"phoneNum\":\"12300000003\",\"hintContent\":\"YE#卡号后四位\",\"sendContent\":\"YE#\"}}"
            + "]";

    /** “其他查询”里各银行的短信查询项（示例数据） */
    public static final String SERVICE_OTHER_BANKS = "["
            + "{\"id\":\"1\",\"bankName\":\"示例银行\",\"data\":["
            + "{\"phoneNum\":\"12300000001\",\"title\":\"查询还款日\",\"hintContent\":\"HKR+卡号后四位\",\"sendContent\":\"HKR\"},"
            + "{\"phoneNum\":\"12300000001\",\"title\":\"查询最低还款额\",\"hintContent\":\"ZDHK+卡号后四位\",\"sendContent\":\"ZDHK\"}]},"
            + "{\"id\":\"2\",\"bankName\":\"演示银行\",\"data\":["
            + "{\"phoneNum\":\"12300000002\",\"title\":\"查询还款日\",\"hintContent\":\"CXHKR\",\"sendContent\":\"CXHKR\"}]}"
            + "]";
}
