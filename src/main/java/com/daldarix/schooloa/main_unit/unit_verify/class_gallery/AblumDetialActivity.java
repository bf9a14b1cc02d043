/*
 * Shows one class album's photos grouped by upload day in a three-column grid, and lets the user
 * upload photos, rename the album, or select and delete photos. loadPics fetches a page from the
 * server, addPics files each item into picsByDate under its year-month-day key, and setSelectMode
 * rebuilds the sectioned adapter from that map. uploadState decides what the bottom button does: 0
 * opens the upload screen, 1 deletes the selected photos, and any other value resumes an
 * unfinished upload. Upload progress arrives over EventBus, so the activity registers in onCreate
 * and unregisters in onDestroy.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.refresh.lib.widget.LoadMoreRefreshLayout;
import com.refresh.lib.widget.loadmore.LoadMoreListener;
import com.refresh.lib.widget.recycler.SectionWrapperAdapter;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.GalleryAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.class_gallery.AblumDetialListJson;
import com.daldarix.schooloa.bean.class_gallery.IAlbum;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.bean.impls.IClass;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.IClassHolder;
import com.daldarix.schooloa.event.MarkerR;
import com.daldarix.schooloa.event.PhotoUploadProgressEvent;
import com.daldarix.schooloa.manager.ClassPhotoUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.widget.PictureActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AblumDetialActivity extends BaseActivity {
	@BindView(R.id.header_title)
	TextView tv_title;
	@BindView(R.id.header_more)
	ImageView header_more;
	@BindView(R.id.header_cancle)
	TextView header_cancle;
	@BindView(R.id.rl_title)
	RelativeLayout rl_title;
	@BindView(R.id.cloud_gallery_rcv)
	RecyclerView mRecyclerView;
	@BindView(R.id.cloud_gallery_srl)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.refresh_layout)
	LoadMoreRefreshLayout ptrFrameLayout;
	@BindView(R.id.btn_upload_pic)
	Button btn_upload_pic;
	@BindView(R.id.circle_hint)
	TextView tv_hint;
	/**
	 * Insertion-ordered, so sections appear in the order their first photo arrived from the
	 * server, and a date key seen again on a later page appends to its existing section.
	 */
	Map<String,List<PicItem>> picsByDate = new LinkedHashMap<>();
	/**
	 * 0 means the button opens the upload screen, 1 means delete mode, and 2 or any other value
	 * means resume an unfinished upload; only onClickUploadPic branches on it.
	 */
	int uploadState = 0;
	
	PopupWindow popupMenu;
	AlertDialog renameDialog;
	/**
	 * Copy-on-write, so onClickUploadPic can remove entries while iterating over this list without
	 * a ConcurrentModificationException.
	 */
	private List<PicItem> selectedPics = new CopyOnWriteArrayList<>();
	private boolean editMode = false;
	/**
	 * Cursor returned with the last page; an empty string asks for the first page, which is what
	 * pull-to-refresh passes.
	 */
	String startCursor = "";
	String pageSize = "65534";
	private IAlbum album;
	private IClass classInfo;
	
	/**
	 * onCreate reads both extras back with getSerializableExtra under the keys album and class.
	 */
	public static Intent newIntent(Context _fromActivity,IAlbum _album, IClass classInfo) {
		Intent intent = new Intent(_fromActivity, AblumDetialActivity.class);
		intent.putExtra("album", _album);
		intent.putExtra("class", classInfo);
		return intent;
	}
	
	/**
	 * Pull-to-refresh reloads from the first page and load-more continues from startCursor. The
	 * button is then matched to the shared uploader's state; the cancelled check runs second, so
	 * if both flags are set the button ends up clickable with uploadState 2.
	 */
	private void initView(){
		tv_title.setText(album.getAlbumName());
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPics("");
			}
		});
		ptrFrameLayout.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPics(startCursor);
			}
		});

		if(ClassPhotoUploader.getInstance().isUploading()){
			header_more.setClickable(false);
			btn_upload_pic.setText("正在上传...");
			btn_upload_pic.setClickable(false);
			btn_upload_pic.setBackgroundColor(0xFF8290AF);
		}
		if(ClassPhotoUploader.getInstance().isCancelled()){
			uploadState = 2;
			header_more.setClickable(false);
			btn_upload_pic.setText("还有照片没上传完，点击继续上传");
			btn_upload_pic.setClickable(true);
			btn_upload_pic.setBackgroundColor(0xFF8290AF);
		}
	}
	
	/**
	 * Runs for every progress event: the busy look is applied first and replaced by the idle look
	 * only when finish is true, so 5/5 with finish set ends as a clickable upload button with
	 * uploadState 0.
	 */
	private void updateUploadState(int curIdx,int total, boolean finish){
		header_more.setClickable(false);
		btn_upload_pic.setText("正在上传..."+curIdx+"/"+total);
		btn_upload_pic.setClickable(false);
		btn_upload_pic.setBackgroundColor(0xFF8290AF);
		if(finish){
			uploadState = 0;
			header_more.setClickable(true);
			btn_upload_pic.setText("上传图片");
			btn_upload_pic.setClickable(true);
			btn_upload_pic.setBackgroundColor(0xFF18B6F9);
		}
	}
	
	private void addPics(AblumDetialListJson result){
		for (AblumDetialListJson.ListBean item : result.getList()) {
			PicItem pi = new PicItem();
			// The key keeps only the year, month and day of the upload time, so two photos
			// uploaded at different hours of the same day share a section.
			String datekey = DateUtil.DateToString(new Date(item.getUploadTime()), DateUtil.DateStyle.YYYY_MM_DD);
			pi.fileID = item.getFileID();
            pi.uri = item.getFileUrl();
            pi.thumbnail = item.getThumbnail();
            pi.addTime = item.getUploadTime();
            pi.dateStr = datekey;
			pi.isDel = item.getIsDel();
			pi.httpUrl = item.getFileUrl();
			pi.thumbnail = item.getThumbnail();
			pi.createBy = item.getCreateBy();

			List<PicItem> tmpItems = picsByDate.get(datekey);
            if(tmpItems == null) {
            	tmpItems = new ArrayList<PicItem>();
				picsByDate.put(datekey,tmpItems);
            }
            tmpItems.add(pi);
        }
	}
	
	/**
	 * An empty cursor means a fresh load that replaces all photos, and any other cursor appends a
	 * page. Nothing happens when no user is logged in. The returned Disposable is added to
	 * disposableList.
	 */
	private void loadPics(final String cursor){
		if (UserSession.getInstance().getUserInfo() == null) {
			return;
		}
		mSwipeRefreshLayout.setRefreshing(true);
		Disposable disposable = ApiRequests.fetchAblumDetialList(album.getAlbumID(), cursor,pageSize, new ApiRequests.ResultCallback<AblumDetialListJson>() {
			@Override
			public void onSuccess(AblumDetialListJson result) {
				// The hint replaces the list only when the first page has no items; an empty later
				// page keeps the list visible.
				if("".equals(cursor) && result.getList().size() == 0) {
					mSwipeRefreshLayout.setVisibility(View.GONE);
					tv_hint.setVisibility(View.VISIBLE);
				}else{
					mSwipeRefreshLayout.setVisibility(View.VISIBLE);
					tv_hint.setVisibility(View.GONE);
				}

                // Clearing waits for the response, so the old photos stay on screen while the
                // request runs; selections are dropped because their PicItem objects are discarded
                // with the map.
                if("".equals(cursor)) {
                        picsByDate.clear();
                        selectedPics.clear();
                }
                addPics(result);
                // Load-more is switched on or off only by a first page, from its more flag. Later
                // pages pass their own more flag to loadMoreComplete.
                if("".equals(cursor)) {
                    ptrFrameLayout.setLoadMoreEnable(result.getMore() == 1);
                }
                if (!"".equals(cursor)){
                    ptrFrameLayout.loadMoreComplete(result.getMore() == 1);
                }
                // Rebuilds the adapter in the current mode so the new items show, then stores the
                // next cursor for load-more.
                setSelectMode(editMode);
				startCursor = result.getStart();
				mSwipeRefreshLayout.setRefreshing(false);
			}
			@Override
			public void onError(String errMsg, int code, Throwable throwable) {
				// Runs for first-page and later-page failures alike; load-more is released with
				// true so the user can scroll to try again, and any exception from that call is
				// ignored so the toast still shows.
				mSwipeRefreshLayout.setRefreshing(false);
				try {
					ptrFrameLayout.loadMoreComplete(true);
				} catch (Exception e) {
				}
				showToast(errMsg);
			}
		});
		disposableList.add(disposable);
	}

	/**
	 * Each call builds a new section manager and wrapper adapter, with one GalleryAdapter section
	 * per date key in map order, and installs them on the RecyclerView. With an empty map nothing
	 * is replaced, so the previous adapter stays. Each call with items also adds another scroll
	 * listener.
	 */
	private void setSelectMode(final boolean selectMode) {
		final io.a.a.a.b_2 sectionManager = new io.a.a.a.b_2();
		final SectionWrapperAdapter mSectionAdapter = new SectionWrapperAdapter(sectionManager);

		Set<String> keySet = picsByDate.keySet();
		if (keySet.size() > 0) {
			for (final String date : keySet) {
				GalleryAdapter galleryAdapter = new GalleryAdapter(date, picsByDate.get(date), selectMode);
				galleryAdapter.setListener(new GalleryAdapter.PicSelectListener() {
					@Override
					public void onPicSelected(View view, GalleryAdapter.ItemViewHolder itemViewHolder, int position, String sectionTitle, boolean isChecked) {
						if (selectMode) {
							itemViewHolder.checkBox.setChecked(isChecked);
							if (isChecked) {
								selectedPics.add(picsByDate.get(date).get(position));
							} else {
								selectedPics.remove(picsByDate.get(date).get(position));
							}
							picsByDate.get(date).get(position).isSelected = isChecked;
						} else {
							// Every section is flattened in map order so the viewer can page
							// across all days; idx is the tapped photo's place in that list, e.g.
							// the second photo of the second day after a first day of 4 photos
							// gives 5.
							List<PicItem> mPics  = new ArrayList<>();
							ArrayList<String> uris  = new ArrayList<>();

							for (List<PicItem> items:picsByDate.values()) {
								for (PicItem item :items) {

									mPics.add(item);
									uris.add(item.uri);
								}
							}
							int idx = mPics.indexOf(picsByDate.get(date).get(position));
							startActivity(PictureActivity.getCallingIntent(getContext(), uris, idx));
						}
					}

				});
				sectionManager.a(galleryAdapter);
			}
			// The grid has 3 columns; positions for which the section manager returns 0 take all 3
			// spans, and every other position takes 1.
			final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
			mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					switch (sectionManager.a(position)) {
						case 0:
							return 3;
						default:
							return 1;
					}
				}
			});
			mRecyclerView.setLayoutManager(mLayoutManager);
			// Glide loads are paused while a finger drags and resumed once scrolling stops;
			// settling leaves them as they are. Exceptions from Glide.with are ignored.
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					switch (newState) {
						case RecyclerView.SCROLL_STATE_IDLE://滚动停止
							try{
								Glide.with(getContext()).resumeRequests();
							} catch (Exception e) {
							}
							break;
						case RecyclerView.SCROLL_STATE_DRAGGING: //手指拖动
							try{
								Glide.with(getContext()).pauseRequests();
							} catch (Exception e) {

							}
							break;
						case RecyclerView.SCROLL_STATE_SETTLING: //自动滚动
							break;
					}
				}
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
				}
			});
			mRecyclerView.setAdapter(mSectionAdapter);
		}
	}
	
	/**
	 * The selected file IDs go to the server as one comma-joined string, e.g. IDs 7, 9 and 12
	 * become 7,9,12 once the trailing comma is removed. An empty selection only shows a prompt.
	 */
	private void deleteSelectedPics(){
		StringBuffer picIds = new StringBuffer();
		if (selectedPics.size() != 0) {
			for (PicItem item : selectedPics) {
				picIds.append(item.fileID + ",");
			}
			if (!TextUtils.isEmpty(picIds))
				picIds.deleteCharAt(picIds.length() - 1);
			showProgressingDialog(false, "正在删除照片");
			Disposable disposable = ApiRequests.deletePic2(album.getAlbumID(),picIds.toString(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
				@Override
				public void onSuccess(StatusWithTsJson result) {
					dismissProgressingDialog();
					showToast("删除成功");
					// editMode and uploadState are set back to delete mode so the reloaded list
					// still shows checkboxes and the button still deletes.
					editMode = true;
					loadPics("");
					selectedPics.clear();
					uploadState = 1;
					EventBus.getDefault().post(new MarkerR());
				}
				@Override
				public void onError(String errMsg, int code, Throwable throwable) {
					dismissProgressingDialog();
					showToast(errMsg);
				}
			});
			disposableList.add(disposable);
		} else {
			showToast("请选择您要删除的照片");
		}
	}
	
	/**
	 * On success only the on-screen title is changed here, and MarkerR is posted on the default
	 * EventBus.
	 */
	private void renameAlbum(final String albumName){
		showProgressingDialog(false,"正在修改相册名称");
		Disposable disposable = ApiRequests.editAblumName2(album.getAlbumID(), albumName, new ApiRequests.ResultCallback<StatusWithTsJson>() {
			@Override
			public void onSuccess(StatusWithTsJson result) {
				dismissProgressingDialog();
				showToast("修改成功");
				tv_title.setText(albumName);
				EventBus.getDefault().post(new MarkerR());
			}

			@Override
			public void onError(String errMsg, int code, Throwable throwable) {
				dismissProgressingDialog();
				showToast(errMsg);
			}
		});
		disposableList.add(disposable);
	}
	
	/**
	 * A new popup is built on each call, shown below the title bar and shifted right by the bar's
	 * width. Rename is refused when the album's isDel is 1. Delete switches to select mode, shows
	 * the cancel button and sets uploadState to 1.
	 */
	private void showMenu(){
		View menuView = LayoutInflater.from(getContext()).inflate(R.layout.menu_ablum_pupopwindow,null);
		TextView tv_edit_ablum_name = (TextView) menuView.findViewById(R.id.edit_ablum_name);
		TextView tv_delete_photo = (TextView) menuView.findViewById(R.id.delete_photo);
		tv_edit_ablum_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				if (album.getIsDel().equals("1")) {
					showToast("您没有权限修改相册名称");
				} else {
					showRenameDialog();
				}
			}
		});
		tv_delete_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				header_cancle.setVisibility(View.VISIBLE);
				header_more.setVisibility(View.GONE);
				uploadState = 1;
				btn_upload_pic.setBackgroundColor(0xFFF20D2F);
				btn_upload_pic.setText("删除照片");
				editMode = true;
				setSelectMode(editMode);
			}
		});
		popupMenu = new PopupWindow(menuView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,true);
		// 设置触摸的效果
		popupMenu.setTouchable(true);
		popupMenu.setOutsideTouchable(true);
		// 点击外面的时候隐藏掉
		popupMenu.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		// Returning false lets every touch go on to the popup's normal handling, including
		// dismissal on an outside touch.
		popupMenu.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupMenu.showAsDropDown(rl_title, rl_title.getWidth(), 0);
	}
	
	private void showRenameDialog(){
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_with_edittext, null);
		final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		tvTitle.setText("编辑相册名称");
		// Album names are capped at 12 characters.
		etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		renameDialog = new AlertDialog.Builder(getContext())
   				.setView(contentView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The name is trimmed before the empty check and before sending, so a
							// name of only spaces is rejected with a toast.
							String albumName = etContent.getText().toString().trim();
							if (TextUtils.isEmpty(albumName)) {
   								showToast("请输入相册名字");
   							} else {
   	   							renameAlbum(albumName);
   							}
						}
   					})
   					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
   					})
   					.show();
	}
	
	/***
	 * 点击返回
	 */
	private void goBack() {
		finish();
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.header_back)
	public void onClickBack(){
		goBack();
	}

	/**
	 * 取消编辑照片
	 */
	@OnClick(R.id.header_cancle)
	public void onClickCancle(){
		// Leaves delete mode: the grid is rebuilt without checkboxes and the button goes back to
		// uploading.
		header_cancle.setVisibility(View.GONE);
		header_more.setVisibility(View.VISIBLE);
		editMode = false;
		setSelectMode(editMode);
		uploadState = 0;
		btn_upload_pic.setText("上传照片");
		btn_upload_pic.setBackgroundColor(0xFF18B6F9);
		
	}

	/**
	 * 更多弹窗
	 */
	@OnClick(R.id.header_more)
	public void onClickMore(){
		// Any popup still open is dismissed before a new one is built.
		if(popupMenu != null)
			popupMenu.dismiss();
		showMenu();
	}

	/**
	 * 上传图片
	 */
	@OnClick(R.id.btn_upload_pic)
	public void onClickUploadPic(){

		if(uploadState == 0){
			startActivity(AddStudentPicActivity.getCallingIntent(getContext(),classInfo,album));
		}else if(uploadState == 1){
			if (selectedPics.size() != 0) {
				// Photos whose isDel is 1 are dropped from the selection first; if that leaves
				// none, deleteSelectedPics shows the same prompt.
				for(PicItem item : selectedPics){
					if(item.isDel.equals("1")){
						selectedPics.remove(item);
					}
				}
				deleteSelectedPics();
			} else {
				showToast("请选择您要删除的照片");
			}
		}else{
			// Off Wi-Fi the user must confirm before the uploader resumes; declining sets the
			// uploader's cancelled flag.
			if(!AndroidUtil.isWifiConnected(getContext())) {
				new AlertDialog.Builder(getContext())
						.setMessage("非WI-FI网络,是否继续上传班级照片?")
						.setPositiveButton("继续上传",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								btn_upload_pic.setText("正在上传...");
								ClassPhotoUploader.getInstance().resumeUpload();
							}
						})
						.setNegativeButton("取消上传",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								ClassPhotoUploader.getInstance().cancelled = true;
							}})
						.show();
			}else{
				btn_upload_pic.setText("正在上传...");
				ClassPhotoUploader.getInstance().resumeUpload();
			}
		}
	}
	
	@Override
   	protected void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ablum_detial);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// album must be read before initView, which uses it for the title; the first setSelectMode
		// runs on an empty map and changes nothing until loadPics returns.
		album = (IAlbum) getIntent().getSerializableExtra("album");
		classInfo = (IClass) getIntent().getSerializableExtra("class");
		initView();
		setSelectMode(editMode);
		loadPics("");
   	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back finishes the activity but returns false, reporting the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = false;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Subscribe
	public void onUploadClassPicEvent(IClassHolder _event){
		// The uploader reloads its unfinished task; when one exists the button turns busy and the
		// upload resumes, otherwise the user is asked to choose photos again.
		if(ClassPhotoUploader.getInstance().loadUnfinishedTask()){
			header_more.setClickable(false);
			btn_upload_pic.setText("正在上传...");
			btn_upload_pic.setClickable(false);
			btn_upload_pic.setBackgroundColor(0xFF8290AF);
			ClassPhotoUploader.getInstance().resumeUpload();
		}else{
			showToast("请重新选择照片");
		}
	}
	
	@Subscribe
	public void onUploadPicStatuEvent(PhotoUploadProgressEvent _event){
		// Every progress event updates the button, whichever album it belongs to; only a finished
		// upload for this album reloads the list.
		updateUploadState(_event.current, _event.total, _event.finished);
		if(_event.finished && album.getAlbumID().equals(_event.albumID)){
			loadPics("");
		}
	}
}
