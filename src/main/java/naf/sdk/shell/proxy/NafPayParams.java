/*
 * Holds one purchase request as mutable fields set by the caller, then checks it and packs it for
 * a payment call. verify reads the raw fields and returns false when a required value is empty,
 * when totalPrice differs from per_price times buyNum, or when productName holds a digit, and logs
 * every problem in one warning. buildBundle copies the raw fields into an Android Bundle, lets
 * nafOrder replace the order id and add a sign, and turns spare into a JSON string. getPer_price
 * and getBuyNum write defaults back into their fields, so calling them first changes what verify,
 * buildBundle and toString see.
 */
package naf.sdk.shell.proxy;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import naf.sdk.naf.sdk.common.bean.IOrder;

import org.json.JSONObject;

/**
 * 支付需要的Order
 */

public class NafPayParams {

    // 支付参数,道具ID
    private String productId;
    // 支付参数,道具名称
    private String productName;
    // 支付参数,道具描述
    private String productDesc;

    // 支付参数,支付总价
    // 注意:总价=单价*数量
    private int totalPrice;
    // 支付参数,单价; 为0时取总价
    private int per_price;
    /**
     * ratio is not used in any check or calculation here; it is only copied into toString and
     * buildBundle.
     */
    private int ratio;
    // 支付参数,购买数量; 为0时按1计
    private int buyNum;
    // 支付参数,剩余的币数量
    private int remainCoinNum;

    // 支付参数,区服id
    private String serverId;
    // 支付参数，区服名称
    private String serverName;
    // 支付参数,角色id
    private String roleId;
    // 支付参数,玩家角色名字
    private String roleName;
    // 支付参数,角色等级
    private int roleLevel;

    // 支付参数,vip等级
    private String vip;
    // 支付参数,透传参数
    private String extension;
    // 支付参数,商户订单号
    private String orderId;
    // 支付参数,工会名称
    private String partyName;

    /**
     * 结果通知地址
     */
    // 支付参数,支付结果通知地址
    private String callBackUrl;

    private String h5PayUrl;

    /**
     * 支付的时间
     */
    private long time;
    /**
     * 备用key,value数据组
     */
    private HashMap<String, String> spare;
    /**
     * When set, buildBundle takes the order id and sign from this object; otherwise it keeps
     * orderId and leaves orderSign out.
     */
    protected IOrder nafOrder;

    public String getOrderId() {
        return orderId;
    }

    /**
     * verify checks this value for emptiness, but buildBundle replaces it with nafOrder's id
     * whenever nafOrder is set.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public HashMap<String, String> getSpare() {
        return spare;
    }

    /**
     * The map is held by reference, not copied, so entries added after this call still appear when
     * buildBundle serialises it.
     */
    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * When per_price is 0, this copies totalPrice into the field and returns it, so a one-item
     * order with totalPrice 600 and no unit price reads back 600. verify and buildBundle read the
     * field directly and see 0 unless this getter ran first.
     */
    public int getPer_price() {
        if (per_price == 0) {
            per_price = totalPrice;
        }
        return per_price;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Writes 1 into buyNum when it is 0 and returns it, while a negative count is returned
     * unchanged. Because verify rejects a buyNum of 0, calling this getter before verify turns an
     * unset count into a passing 1.
     */
    public int getBuyNum() {
        if (buyNum == 0) {
            buyNum = 1;
        }
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Stores the number as its decimal text, so 1001 becomes "1001"; only the String overload can
     * leave the id empty or null.
     */
    @Deprecated
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }


    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setH5PayUrl(String h5PayUrl){
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    /**
     * 验证参数,错误消息收集在sb中
     *
     * @return false 表示需要纠正参数
     */
    public boolean verify() {
        // Every failed check appends one line after this header, so the length comparison at the
        // end tells whether anything was reported.
        StringBuilder sb = new StringBuilder();
        sb.append("FusionPayParams verify:\n");
        boolean correct = true;

        //验证buyNum字段
        if (this.buyNum <= 0) {
            correct = false;
            sb.append("buyNum 数据不能小于等于0")
                    .append('\n');
        }

        //验证callBackUrl字段
        if (TextUtils.isEmpty(callBackUrl)) {
            correct = false;
            sb.append("callBackUrl 参数为空或者不是合法的url")
                    .append('\n');
        }

        // 验证orderId字段
        if (TextUtils.isEmpty(orderId)) {
            correct = false;
            sb.append("orderId 参数为空")
                    .append('\n');
        }

        // Checked with the raw fields: per_price 300, buyNum 2 and totalPrice 600 pass. An unset
        // per_price of 0 fails for any nonzero totalPrice unless getPer_price has already copied
        // totalPrice in.
        if (totalPrice != per_price * buyNum) {
            correct = false;
            sb.append("totalPrice 不等于 per_price 乘以 buyNum")
                    .append('\n');
        }

        // 验证productName字段
        if (TextUtils.isEmpty(productName)) {
            correct = false;
            sb.append("productName 参数为空")
                    .append('\n');
        }
        // 道具名称不能含有数字
        Pattern p = Pattern.compile("[0-9]+");
        if (productName != null) {
            Matcher m = p.matcher(productName);
            if (m.find()){
                correct = false;
                sb.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'")
                        .append('\n');
            }
        }

        // 验证roleId字段
        if (TextUtils.isEmpty(roleId)) {
            correct = false;
            sb.append("roleId 参数为空")
                    .append('\n');
        }

        // 验证roleName字段
        if (TextUtils.isEmpty(roleName)) {
            correct = false;
            sb.append("roleName 参数为空")
                    .append('\n');
        }

        // 验证serverId字段
        if (TextUtils.isEmpty(serverId)) {
            // Unlike the other checks, this one leaves correct unchanged, so an empty serverId
            // only produces a warning line; a null id is printed as the text null.
            sb.append(String.format(Locale.getDefault(),
                    "serverId 参数为%s 检查该参数是否是正确的", serverId))
                    .append('\n');
        }

        // 验证serverName字段
        if (TextUtils.isEmpty(serverName)) {
            correct = false;
            sb.append("serverName 参数为空")
                    .append('\n');
        }

        // Logs only when some check appended a line, including the serverId warning that does not
        // affect the result.
        if (sb.length() > "FusionPayParams verify:\n".length()) {
            Log.w("NafPayParams", sb.toString());
        }
        return correct;
    }

    @Override
    public String toString() {
        return "FusionPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + per_price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", remainCoinNum=" + remainCoinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                ", orderId='" + orderId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", time=" + time +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", h5PayUrl='" + h5PayUrl + '\'' +
                ", spare=" + spare +
                ", nafOrder=" + nafOrder +
                '}';
    }

    /**
     * Copies each field under a key equal to its name and reads the fields directly, so the
     * defaults from getPer_price and getBuyNum apply only if those getters ran earlier. Null
     * strings are stored as they are, and the later puts for orderId and orderSign replace the
     * value written above.
     */
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        bundle.putString("productDesc", productDesc);
        bundle.putInt("totalPrice", totalPrice);
        bundle.putInt("per_price", per_price);
        bundle.putInt("ratio", ratio);
        bundle.putInt("buyNum", buyNum);
        bundle.putInt("remainCoinNum", remainCoinNum);

        bundle.putString("serverId", serverId);
        bundle.putString("serverName", serverName);
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putInt("roleLevel", roleLevel);

        bundle.putString("vip", vip);
        bundle.putString("extension", extension);
        bundle.putString("orderId", orderId);
        bundle.putString("partyName", partyName);
        bundle.putLong("time", time);

        bundle.putString("callBackUrl", callBackUrl);
        bundle.putString("h5PayUrl", h5PayUrl);
        // 订单号由nafOrder覆盖
        if (nafOrder != null) {
            bundle.putString("orderId", nafOrder.getOrder_id());
            bundle.putString("orderSign", nafOrder.getOrder_sign());
        }

        if (spare != null) {
            // spare travels as one JSON object string rather than as separate keys, built from the
            // map's entries at this moment; with no spare map the key is absent.
            bundle.putString("spare", new JSONObject(this.spare).toString());
        }
        return bundle;
    }

}
