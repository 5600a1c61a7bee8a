/*
 * Gson-mapped bean carrying a name, a code and a user id. The @SerializedName keys fix the JSON
 * names, so renaming a field keeps the wire format. NafCommonSdk copies all three values into the
 * fusion bean of the same name.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

public class CheckRealNameInfo {
    @SerializedName("name")
    private String name;//真实姓名
    @SerializedName("code")
    private String code;//身份证号
    @SerializedName("userId")
    private String userId;//用户id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
