/*
 * Names each event that PluginManager.callPlugin dispatches. Dispatch compares the constants
 * themselves, while the index only decides whether the event falls below ON_LIFECYCLE_END (9) and
 * so carries an Activity first.
 */
package com.pelvenor.pro.plugin;

public enum  PluginNode {
    ON_CREATE(0),
    ON_START(1),
    ON_RESUME(2),
    ON_PAUSE(3),
    ON_RESTART(4),
    ON_STOP(5),
    ON_DESTROY(6),
    ON_ACTIVITY_RESULT(6),
    ON_NEW_INTENT(7),
    ON_CONFIGURATION_CHANGED(8),
    /**
     * Marks only the boundary; callPlugin has no branch that handles it.
     */
    ON_LIFECYCLE_END(9),

    // 插件建议实现
    ON_CALL_LOGIN(10),
    ON_LOGIN_RESULT(11),
    ON_CALL_LOGOUT(12),
    ON_LOGOUT_RESULT(13),
    ON_CREATE_ORDER(14),
    ON_PAY_RESULT(15),
    ON_SUBMIT_DATA(16),
    ON_CALL_SWITCH(17),
    ON_SWITCH_RESULT(18),
    ON_EXIT_RESULT(19),
    ON_CALL_PLUGIN(20),
    ON_REQUEST_PERMISSIONSRESULT(21),
    ON_BACK_PRESSED(22),
    ON_CALL_INIT(23),
    ;

    private int index;
    PluginNode(int index) {
        this.index = index;
    }

    public int getIndex() { return this.index; }
}
