/*
 * Clickable span for a URL. It draws underlined in the given colour, and on a tap it opens the URL
 * in a Custom Tab with the primary colour toolbar, a shown title, a close icon and a URL bar that
 * hides.
 */
package vn.calmeren.messenger.adapter.viewholder.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;

import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;

public class UrlClickableSpan extends ClickableSpan {

    private Context mContext;

    private String mUrl;

    private int mLinkColor;

    public UrlClickableSpan(Context context, String url, int linkColor) {
        mContext = context;
        mUrl = url;
        mLinkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ResourceUtils.getColor(mContext, R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_close_tab))
                .enableUrlBarHiding()
                .setInstantAppsEnabled(true);
        CustomTabsIntent customTabsHelper = builder.build();
        // From a Service, the intent's flags are replaced with the new-task flag, and a
        // dismiss_touchbar broadcast is sent before the tab launches.
        if (mContext instanceof Service) {
            customTabsHelper.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent dismiss = new Intent("dismiss_touchbar");
            mContext.sendBroadcast(dismiss);
        }
        // The stored URL is parsed only at tap time, so the span holds a plain string until it is
        // clicked.
        customTabsHelper.launchUrl(mContext, Uri.parse(mUrl));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mLinkColor);
        ds.setUnderlineText(true);
    }
}
