/*
 * Shows one image full-screen with pinch zoom, loading it through Universal Image Loader while a
 * circular percentage bar stands in for it. newInstance puts the URL in the arguments, onCreate
 * reads it back, and onCreateView inflates the layout and starts the load. A progress callback and
 * a static loading listener swap visibility between the photo and the bar. The listener holds only
 * weak references to both views and posts EnabledFlagHolder events on the default EventBus when a
 * load starts and completes. Tapping the photo finishes the host activity, and onDestroyView
 * cancels the pending display task.
 */
package com.daldarix.schooloa.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.event.EnabledFlagHolder;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 
 * @Package com.daldarix.schooloa.widget
 * @ClassName: GalleryItemFragment
 *             @Description: 图片放大缩小的显示
 * 
 */
public class GalleryItemFragment extends Fragment {

	private View gallery_view;

	// 显示图片、进度
	private PhotoView photoView;
	private RateTextCircularProgressBar progressBar;

	/**
	 * Replaced in onCreate by the argument value, which may be null.
	 */
	private String imgurl = "";

	/**
	 * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
	 */
	public static final String EXTRA_IMGURL = "imgurl";

	/**
	 * 设置图片的相关显示与显示进度
	 */
	private void initResource(View view) {

		new DisplayImageOptions.Builder()
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new FadeInBitmapDisplayer(500)).cacheInMemory(true).cacheOnDisk(true)
				.build();

		progressBar = (RateTextCircularProgressBar) view.findViewById(R.id.img_process);
		progressBar.getCircularProgressBar().setPrimaryColor(0xfffa5a5f);
		progressBar.getCircularProgressBar().setBackgroundColor(0xffffffff);
		progressBar.setTextColor(0xffffffff);
		photoView = (PhotoView) view.findViewById(R.id.img_gallery);
		// 给没http开头的路径都加上一个file://前缀,形成完整的uri地址
		if (imgurl != null && !imgurl.startsWith("http")
				&& !imgurl.startsWith("file")) {
			imgurl = "file://" + imgurl;
		}
		// 显示进度
		progressBar.setMax(100);
		// 显示图片
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgurl, photoView,
				LoadPictureUtil.getNoRoundRadisOptions(),
				new GalleryImageLoadingListener(photoView, progressBar, this),
				new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						float progress = current / (float) total;
						if (progress < 1f) {
							// Only the first update that finds the photo visible swaps the two
							// views; later updates just move the bar.
							if (photoView.getVisibility() == View.VISIBLE) {
								photoView.setVisibility(View.GONE);
								progressBar.setVisibility(View.VISIBLE);
							}
							int intProgress = (int) (progress * 100);
							progressBar.setProgress(intProgress);
						} else {
							// Once current reaches total, the photo is shown before the completion
							// listener runs its own check.
							photoView.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
						}
					}
				});
		// 添加图片点击关闭Activity
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			public void onPhotoTap(View view, float x, float y) {
				// Any tap on the photo closes the whole activity, not just this page.
				getActivity().finish();
			}
		});

	}

	/**
	 * 图片 photoview 加载监听器
	 * 
	 */
	static class GalleryImageLoadingListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Weak references let the views be collected if the fragment's view is torn down while a
		 * load is still pending.
		 */
		WeakReference<PhotoView> photoViewWeakReference;
		WeakReference<RateTextCircularProgressBar> progressbarReference;

		public GalleryImageLoadingListener(PhotoView photoView,
				RateTextCircularProgressBar progressbar,
				GalleryItemFragment galleryItemFragment) {
			this.photoViewWeakReference = new WeakReference<>(photoView);
			this.progressbarReference = new WeakReference<>(progressbar);
		}

		/**
		 * 加载完成后 隐藏进度条 显示imageview
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			PhotoView photoView = photoViewWeakReference.get();
			RateTextCircularProgressBar progressBar = progressbarReference.get();
			// Both views must still exist before visibility is changed.
			if (photoView != null && progressBar != null) {
				// Skipped when the progress callback already made the photo visible at 100
				// percent.
				if (progressBar.getVisibility() == View.VISIBLE) {
					photoView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			}
			// After a load completes, an event with enabled set to false goes to every EventBus
			// subscriber of EnabledFlagHolder.
			EnabledFlagHolder enabledFlagHolder = new EnabledFlagHolder();
			enabledFlagHolder.enabled = false;
			EventBus.getDefault().post(enabledFlagHolder);
		}

		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
			// Posts a freshly built holder with its enabled flag left at whatever the constructor
			// gives it.
			EventBus.getDefault().post(new EnabledFlagHolder());
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				com.nostra13.universalimageloader.core.assist.FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			PhotoView photoView = photoViewWeakReference.get();
			RateTextCircularProgressBar progressBar = progressbarReference.get();
			if (photoView != null && progressBar != null) {
				// On failure the bar is hidden and the photo view shown, so the page does not stay
				// on the progress bar.
				photoView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		}

	}


	public static GalleryItemFragment newInstance(String imgurl) {
		GalleryItemFragment galleryItemFragment = new GalleryItemFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_IMGURL, imgurl);
		galleryItemFragment.setArguments(bundle);
		return galleryItemFragment;
	}

	public void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		// Requires the arguments set by newInstance; without them getArguments returns null and
		// this line throws.
		imgurl = getArguments().getString(EXTRA_IMGURL);

	};

	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		gallery_view = inflater.inflate(R.layout.fragment_gallery_item,
				container, false);
		initResource(gallery_view);
		return gallery_view;
	};

	public void onDestroy() {
		super.onDestroy();
	};

	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the load so its listeners stop driving a view that is being destroyed, then
		// drops the displayed bitmap from the view.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(photoView);
		photoView.setImageDrawable(null);
	};

}
