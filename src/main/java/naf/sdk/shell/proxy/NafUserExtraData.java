/*
 * Collects a player's server, role, party, task and honor details for one report event, named by
 * dataType, and turns them into transport forms. Fields are filled through setters or, for the
 * task and honor values, directly, and several text fields start with placeholder defaults so they
 * are not null when never set. buildBundle sends every field under its own name regardless of
 * dataType, while buildJsonStr sends only the server and role identity fields. spare, when set, is
 * added as a single JSON string.
 */
package naf.sdk.shell.proxy;

import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的扩展数据
 */

public class NafUserExtraData {


    /**
     * These codes are meant for setDataType, but nothing here checks that dataType holds one of
     * them, and the value reaches buildBundle as given.
     */
    public static final int TYPE_SELECT_SERVER = 1;   // 选择区服时候的数据,请在选择后调用
    public static final int TYPE_CREATE_ROLE = 2;     // 创建角色后提交数据
    public static final int TYPE_ENTER_GAME = 3;      // 进入游戏提交数据
    public static final int TYPE_LEVEL_UP = 4;        // 角色升级后提交数据
    public static final int TYPE_EXIT_GAME = 5;       // 退出游戏


    public static final int TYPE_TASK = 6;             //任务，接任务，完成任务提交
    public static final int TYPE_HONOR = 7;            //成就提交
    public static final int TYPE_VIP_UP = 8;        // vip升级后提交数据
    public static final int TYPE_THIRD_ACTION = 9;       // 第三方上报

    // 任务相关
    public int task_id;  // 任务编号
    /**
     * The task and honor fields are public as well as having accessors, so code may write them
     * directly. buildBundle sends them for every dataType, with task_status 1 and the ids 0 unless
     * changed.
     */
    public String task_name;  // 任务名称
    public int task_status = 1;  // 任务状态; 默认为1
    public int honor_id;  // 成就编号
    public String honor_name;  // 成就名称


    // ---------------------------------------------------------------------------------------------
    private int dataType; // 上报数据类型(选择区服,创建角色，进入游戏，升级,退出游戏)

    // 区服信息
    private String serverId; // 当前用户选择的区服id
    private String serverName;// 当前用户选择的区服名称

    // 角色信息
    private String roleId; // 角色id
    private String roleName;// 玩家角色名字
    private int roleLevel; // 角色等级; 默认为0
    private int professionId; // 职业 ID; 默认为0
    private String profession = "无"; // 职业名称; 默认为 无
    private String roleGender = "男";// 角色性别; 默认为 男

    // 扩展字段
    private int power;// 角色战力; 默认为0
    /**
     * Here vip is an int level, while the payment params class keeps vip as text.
     */
    private int vip;// VIP 等级; 默认为0
    private int payTotal ;// 充值总金额
    private int remainCoinNum ; //剩余的币数量
    /**
     * Held as text, not a number, and sent by buildBundle as a string under the key banlance.
     */
    private String banlance = "0" ;  //余额


    // 工会相关
    private int partyId ;
    /**
     * partyName, partyRoleName and friendShip start as 无 and the party ids start at 0, so an unset
     * party still reaches buildBundle as non-null text. A setter given null replaces that default
     * with null.
     */
    private String partyName = "无" ;
    private int partyRoleId ;
    private String partyRoleName = "无" ;

    private String friendShip = "无" ;

    /**
     * Stored and sent as a plain int; this class neither converts nor validates the value.
     */
    private int roleCreateTime;// 角色创建时间

    private int roleLevelUpTime;// 角色等级提升时间



    //备用key,value数据组
    private HashMap<String, String> spare;


    public HashMap<String, String> getSpare() {
        return spare;
    }

    /**
     * The map is held by reference, not copied, so later changes to it show up when buildBundle
     * serialises it.
     */
    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Keeps the id as decimal text, so 7 becomes "7", matching the String field that buildJsonStr
     * and buildBundle send.
     */
    @Deprecated
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId);
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getBanlance() {
        return banlance;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }




    public int getTask_id()
    {
        return task_id;
    }

    public void setTask_id( int task_id )
    {
        this.task_id = task_id;
    }

    public String getTask_name()
    {
        return task_name;
    }

    public void setTask_name( String task_name )
    {
        this.task_name = task_name;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getHonor_id() {
        return honor_id;
    }

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }

    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", payTotal=" + payTotal +
                ", remainCoinNum=" + remainCoinNum +
                ", banlance='" + banlance + '\'' +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId=" + partyRoleId +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", friendShip='" + friendShip + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", task_id=" + task_id +
                ", task_name='" + task_name + '\'' +
                ", task_status=" + task_status +
                ", honor_id=" + honor_id +
                ", honor_name='" + honor_name + '\'' +
                ", spare=" + spare +
                '}';
    }

    /**
     * Puts only serverId, serverName, roleId, roleName and roleLevel. With the org.json put, a
     * null string removes its key, so an unset roleName is absent from the output rather than
     * null. If a put throws, the trace is printed and the object built so far is still returned.
     */
    public String buildJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serverId", serverId);
            jsonObject.put("serverName", serverName);
            jsonObject.put("roleId", roleId);
            jsonObject.put("roleName", roleName);
            jsonObject.put("roleLevel", roleLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Unlike buildJsonStr, this copies every field, including the placeholder defaults and the
     * task and honor values, so the receiver gets the same keys whatever dataType is; null strings
     * are stored as null.
     */
    public Bundle buildBundle(){
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        bundle.putString("serverId", serverId);
        bundle.putString("serverName", serverName);
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putInt("roleLevel", roleLevel);
        bundle.putInt("professionId",professionId);
        bundle.putString("profession", profession);
        bundle.putString("roleGender", roleGender);
        bundle.putInt("power", power);
        bundle.putInt("vip", vip);
        bundle.putInt("payTotal", payTotal);
        bundle.putInt("remainCoinNum", remainCoinNum);
        bundle.putString("banlance", banlance);
        bundle.putInt("partyId", partyId);
        bundle.putString("partyName", partyName);
        bundle.putInt("partyRoleId", partyRoleId);
        bundle.putString("partyRoleName", partyRoleName);
        bundle.putString("friendShip", friendShip);
        bundle.putInt("roleCreateTime",roleCreateTime);
        bundle.putInt("roleLevelUpTime",roleLevelUpTime);

        bundle.putInt("task_id",task_id);
        bundle.putString("task_name", task_name);
        bundle.putInt("task_status",task_status);
        bundle.putInt("honor_id",honor_id);
        bundle.putString("honor_name", honor_name);

        // spare is serialised from the map's entries at call time into one JSON string; with no
        // map the key is left out.
        if (spare != null){
            bundle.putString("spare", new JSONObject(this.spare).toString());
        }

        return bundle;
    }
}
