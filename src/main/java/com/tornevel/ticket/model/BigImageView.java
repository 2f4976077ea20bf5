/*
 * Shows one large image in a PhotoView and prefers a copy already in the cache directory. If that
 * copy is missing, the view shows the cached thumbnail or a loading drawable, opens a loading
 * dialog and downloads the large image to the cache path with xUtils HttpUtils. A successful
 * download decodes and shows the file, and a failed one deletes it. All of this happens in the
 * three-argument constructor; the two XML constructors skip it and leave the fields null.
 */
package com.tornevel.ticket.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tornevel.photoview.PhotoView;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.cache.MD5FileNameGenerator;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 查看大图
 */
public class BigImageView extends PhotoView {
	public String bigHttpPath;
	private String smallHttpPath;
	private HttpUtils hu;
	private String localBigFilePath;
	private String localSmallFilePath;
	private TornevelLoadingDialog mDialog;//等待框
	public BigImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BigImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BigImageView(Context context,String smallHttpPath,String bigHttpPath) {
		super(context);
		mDialog=new TornevelLoadingDialog(context);
		this.smallHttpPath=smallHttpPath;
		this.bigHttpPath=bigHttpPath;
		hu = new HttpUtils(10000);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		// The cache name is the text from the last slash onward, so .../a/b.jpg becomes the cache
		// dir plus /b.jpg; a URL with no slash gives lastIndexOf -1 and substring throws.
		localBigFilePath=RegulatoryContext.getInstance().getFileSysDir("cache")+bigHttpPath.substring(bigHttpPath.lastIndexOf("/"));
		File localBigFile=new File(localBigFilePath);
		if(localBigFile.exists()){
			Bitmap bitmap = BitmapFactory.decodeFile(localBigFilePath);
			setImageBitmap(bitmap);
		}else{
			//先显示缓存的小图，再下载大图
			if(!TextUtils.isEmpty(smallHttpPath)){
				MD5FileNameGenerator generator = new MD5FileNameGenerator();
				// Looks for a thumbnail under the MD5FileNameGenerator name of its URL with a .0
				// suffix, and shows the loading drawable when none exists.
				localSmallFilePath=RegulatoryContext.getInstance().getFileSysDir("cache") + File.separator + generator.generate(smallHttpPath)+".0";
				File localSmallFile=new File(localSmallFilePath);
				if(localSmallFile.exists()){
					Bitmap bitmap = BitmapFactory.decodeFile(localSmallFilePath);
					setImageBitmap(bitmap);
				}else{
					this.setImageResource(R.drawable.weiboitem_pic_loading);	
				}
			}else{
				this.setImageResource(R.drawable.weiboitem_pic_loading);
			}
			
			if (mDialog != null&&!mDialog.isShowing()) {
				mDialog.show();
			}
			
			// On failure the target file is deleted so that a partial download is not taken as a
			// finished cached image the next time the view is built.
			hu.download(bigHttpPath, localBigFilePath, false, false, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> arg0) {
					Bitmap bitmap = BitmapFactory.decodeFile(localBigFilePath);
					setImageBitmap(bitmap);
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					new File(localBigFilePath).delete();
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
		}
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
}
