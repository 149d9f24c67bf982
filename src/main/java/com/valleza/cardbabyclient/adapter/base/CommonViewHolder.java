/*
 * Wraps one inflated row view for the list adapters. The holder is stored as the view's tag so a
 * recycled view yields the same holder, caches child lookups by id, and offers chained setters for
 * text, images and visibility. get is the entry point the adapters use: it builds a holder for a
 * new row or reuses the tagged one, and records the current position. Image loading goes through a
 * lazily created ImageLoader, or through PhotoImageLoader for photos.
 */
package com.valleza.cardbabyclient.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.utils.PhotoImageLoader;
import com.valleza.cardbabyclient.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.common.util.DensityUtil;

public class CommonViewHolder {
	private SparseArray<View> views;
	private View convertView;
	private int position;
	private int layoutId;
	private ImageLoader imageLoader;
	private Context context;
	
	public CommonViewHolder(Context ctx, ViewGroup parent, int layoutId, int position) {
		this.views = new SparseArray<>();
		// Inflating against the parent without attaching lets the row's layout_ attributes take
		// effect, while adding the view is left to the ListView.
		this.convertView = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
		this.context = ctx;
		this.position = position;
		// get reads this tag back when the list hands over the view for reuse.
		convertView.setTag(this);
	}
	
	/**
	 * A recycled view returns its existing holder with its position updated; layoutId stays the one
	 * from when it was created.
	 */
	public static CommonViewHolder get(Context ctx, View convertView, ViewGroup parent, int layoutId, int position) {
		CommonViewHolder holder;
		if(convertView == null) {
			holder = new CommonViewHolder(ctx, parent, layoutId, position);
			// layoutId is set only here, so a holder created through the constructor alone reports
			// 0.
			holder.layoutId = layoutId;
		} else {
			holder = (CommonViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// Lookups are cached per holder. A null result is stored too, but because the cache
		// returns null for it, the next call searches again. The cast is unchecked, so asking for
		// the wrong view type fails where the caller assigns the result.
		View view = views.get(viewId);
		if(view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T)view;
	}
	
	public View getConvertView() {
		return convertView;
	}
	
	public CommonViewHolder setText2(int viewId, String text) {
		TextView textView = findView(viewId);
		textView.setText(text);
		return this;
	}
	
	public CommonViewHolder setText(int viewId, String text) {
		return setText2(viewId, text);
	}
	
	public CommonViewHolder setImageResource2(int viewId, int resId) {
		ImageView imageView = findView(viewId);
		imageView.setImageResource(resId);
		return this;
	}
	
	public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
		ImageView imageView = findView(viewId);
		imageView.setImageBitmap(bitmap);
		return this;
	}
	
	/**
	 * 圆角图片，指定加载失败后的默认图片
	 */
	public CommonViewHolder loadRoundedImage(int viewId, String url, int failDefaultImgResId) {
		// The loader is built once per holder; options are built on each call. The corner radius is
		// 8dp.
		if(imageLoader == null) {
			imageLoader = ImageLoaderUtil.initImageLoader(context);
		}
		imageLoader.displayImage(url, (ImageView)findView(viewId), ImageLoaderUtil.buildRoundedDisplayOptions(failDefaultImgResId, DensityUtil.dip2px(8f)));
		return this;
	}
	
	/**
	 * 普通图片，指定加载失败后的默认图片
	 */
	public CommonViewHolder loadImage(int viewId, String url, int failDefaultImgResId) {
		if(imageLoader == null) {
			imageLoader = ImageLoaderUtil.initImageLoader(context);
		}
		imageLoader.displayImage(url, (ImageView)findView(viewId), ImageLoaderUtil.buildDisplayOptions(failDefaultImgResId));
		return this;
	}
	
	public int getPosition() {
		return position;
	}
	
	public int getLayoutId() {
		return layoutId;
	}
	
	/**
	 * Uses the PhotoImageLoader instance obtained with arguments 3 and LIFO rather than this
	 * holder's ImageLoader, and sets no fallback image.
	 */
	public CommonViewHolder loadPhoto(int viewId, String url) {
		PhotoImageLoader.getInstance(3, PhotoImageLoader.Type.LIFO).loadImage(url, (ImageView)findView(viewId));
		return this;
	}
	
	/**
	 * 根据当前对象的位置索引，获取对应的ICON显示状态
	 * 
	 * @param viewId R.id中对应的viewId
	 * @param visiblePosition 显示的position
	 */
	public CommonViewHolder setVisibilityByPosition(int viewId, int visiblePosition) {
		ImageView imageView = findView(viewId);
		// Compares with the position of the row currently bound. Hidden icons are
		// INVISIBLE and keep their space.
		if (visiblePosition == this.position) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		return this;
	}
}
