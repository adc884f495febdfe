/*
 * Binds LocalActivity's eight info views, the flag image and seven TextViews, from a source view,
 * and sets those eight fields back to null on unbind.
 */
package com.belrarix.app.ui.locale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class LocalActivity_ViewBinding implements Unbinder {
  public LocalActivity target;

  public LocalActivity_ViewBinding(LocalActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so this order decides
    // which missing view is reported first.
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
    target.tvIP = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIP'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    // mask_view, ad_container and cardview are looked up but not kept. They are still required, so
    // the layout must hold them or this constructor throws.
    Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    FrameLayout adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvPostal = Utils.findRequiredViewAsType(source, R.id.tv_postal, "field 'tvPostal'", TextView.class);
    CardView cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  public void unbind() {
    LocalActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight assigned fields are cleared; the views that were found but not kept were
    // never stored on the activity.
    target.ivCountryFlag = null;
    target.tvIP = null;
    target.tvLat = null;
    target.tvLng = null;
    target.tvCity = null;
    target.tvRegion = null;
    target.tvCountry = null;
    target.tvPostal = null;
  }
}
