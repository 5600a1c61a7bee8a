package fusion.mj.communal.bean;

/**
 * The fusion name of the real-name info: name, ID number and user id.
 */
public class CheckRealNameInfo extends naf.sdk.common.bean.CheckRealNameInfo {
}
