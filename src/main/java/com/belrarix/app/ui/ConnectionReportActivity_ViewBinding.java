/*
 * Fills ConnectionReportActivity's six view fields from the source view: flag image, country name,
 * server text, connect time, download and upload. Each is looked up by id and checked against its
 * expected class through Butter Knife's findRequiredViewAsType. unbind clears the target reference
 * and then every field, so a repeated unbind throws IllegalStateException.
 */
package com.belrarix.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrarix.app.R;

public class ConnectionReportActivity_ViewBinding implements Unbinder {
    public ConnectionReportActivity target;

    public ConnectionReportActivity_ViewBinding(ConnectionReportActivity target, View source) {
        this.target = target;

        target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        target.tvServerIp = Utils.findRequiredViewAsType(source, R.id.tv_server_ip, "field 'tvServerIp'", TextView.class);
        target.tvConnectTime = Utils.findRequiredViewAsType(source, R.id.tv_connect_time, "field 'tvConnectTime'", TextView.class);
        target.tvDataDownload = Utils.findRequiredViewAsType(source, R.id.tv_data_download, "field 'tvDataDownload'", TextView.class);
        target.tvDataUpload = Utils.findRequiredViewAsType(source, R.id.tv_data_upload, "field 'tvDataUpload'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectionReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any second unbind stops at the guard above.
        this.target = null;

        target.ivCountryFlag = null;
        target.tvCountryName = null;
        target.tvServerIp = null;
        target.tvConnectTime = null;
        target.tvDataDownload = null;
        target.tvDataUpload = null;
    }
}
