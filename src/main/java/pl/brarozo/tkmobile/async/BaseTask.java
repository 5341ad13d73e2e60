/*
 * Base for tasks that need the current user and device identity. The constructor stores the
 * context and then fills the user, serial number and device name.
 */
package pl.brarozo.tkmobile.async;

import android.content.Context;

import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.model.User;

public class BaseTask {

    protected Context ctx;
    protected User user;
    protected String serialNo;
    protected String deviceName;



    /**
     * Builds a User from the stored id, login and password. Empty strings stand in for any value
     * that is missing.
     */
    private void initData() {
        user = new User(
                MeHolder.GetMeId(),
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, ""),
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_PASSWORD, ""));
        this.serialNo = HelperDevice.getVirtualDeviceSN(ctx);
        this.deviceName = HelperDevice.GetDeviceName();

    }

    public BaseTask(Context ctx) {
        this.ctx = ctx;
        // Must follow the ctx assignment, because initData passes ctx to getVirtualDeviceSN.
        initData();

    }
}
