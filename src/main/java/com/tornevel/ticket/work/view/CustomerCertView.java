/*
 * Certificate tile that shows a Cert's name and an image, and tracks the path, code and expiry of
 * the customer's matching file. onFinishInflate prepares the xUtils image options and child views
 * once, so the setters that touch views need an inflated instance. setCert has to come before
 * refreshUI(List), because matching is done by the Cert's sname. setPath instead loads a new image
 * from the current user's HTTP path and drops the code. setAddAndEditListener lets the host handle
 * taps on the image, and this tile is the tapped view's tag.
 */
package com.tornevel.ticket.work.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.work.model.Cert;
import com.tornevel.ticket.work.model.CustomerCert;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CustomerCertView extends RelativeLayout {
    private ImageView cert_iv, cert_bg, cert_delete;
    private TextView cert_name;
    private ImageOptions.Builder builder;
    private String path;
    private String code;
    private String outdate;

    private Cert cert;

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    public void setCert(Cert cert) {
        this.cert = cert;
        if (this.cert != null) {
            // The label joins the two names with a hyphen, e.g. sname "A" and scnname "B" give
            // "A-B".
            cert_name.setText(cert.getSname() + "-" + cert.getScnname());
        }
    }

    public ImageView getCert_iv() {
        return cert_iv;
    }

    public void setCert_iv(ImageView cert_iv) {
        this.cert_iv = cert_iv;
    }

    public Cert getCert() {
        return cert;
    }


    public void refreshUI(List<CustomerCert> ls) {
        if (ls != null) {
            for (CustomerCert cc : ls) {
                // Entries without a path are skipped. When several entries match, each one binds
                // in turn, and the last one's path, code and expiry are kept.
                if (cert != null && cert.getSname().equals(cc.getSname()) && !TextUtils.isEmpty(cc.getPath())) {
                    this.path = cc.getPath();
                    this.code = cc.getCode();
                    this.outdate = cc.getOutdate();
                    if (!TextUtils.isEmpty(this.path)) {
                        // The URL is built by ImageUtils.getImageUrl, unlike setPath, which
                        // prefixes the user's HTTP path directly.
                        x.image().bind(cert_iv, ImageUtils.getImageUrl(this.path), builder.build());
                    }
                }
            }
        }
    }

    public String getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    /**
     * A null or empty code is ignored, so it cannot clear the stored one.
     */
    public void setCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            this.code = code;
        }
    }

    public void setPath(String path) {
        // A null or empty path is ignored. A new path clears code so the old code no longer pairs
        // with the new image.
        if (!TextUtils.isEmpty(path)) {
            this.path = path;
            this.code = null;
            if (!TextUtils.isEmpty(this.path)) {
                x.image().bind(cert_iv, TornevelContext.getInstance().getCurrentUser().getHttppath() + this.path, builder.build());
            }
        }
    }


    public void refreshUI() {
        // Shows the delete icon that onFinishInflate hides at first.
        cert_delete.setVisibility(View.VISIBLE);
        cert_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    public CustomerCertView(Context context) {
        super(context);
    }

    public CustomerCertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomerCertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // cert_bg doubles as the marker for completed setup, so this block runs only once.
        if (cert_bg == null) {
            // Loading and failure both show the same default square icon. Images are
            // center-cropped, cached in memory and faded in.
            builder = new ImageOptions.Builder();
            builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
            builder.setFailureDrawableId(R.mipmap.square_icon_default);
            builder.setLoadingDrawableId(R.mipmap.square_icon_default);
            builder.setUseMemCache(true);
            builder.setFadeIn(true);
            cert_bg = (ImageView) findViewById(R.id.cert_bg);
            cert_iv = (ImageView) findViewById(R.id.cert_iv);
            cert_name = (TextView) findViewById(R.id.cert_name);
            cert_delete = (ImageView) findViewById(R.id.cert_delete);
            cert_delete.setVisibility(View.GONE);
        }
    }


    public void setAddAndEditListener(OnClickListener listener) {
        // Nothing happens before inflation, since cert_iv is found in onFinishInflate. The tag
        // lets a shared listener reach the owning tile through v.getTag().
        if (cert_iv != null) {
            cert_iv.setOnClickListener(listener);
            cert_iv.setTag(this);
        }
    }

}
