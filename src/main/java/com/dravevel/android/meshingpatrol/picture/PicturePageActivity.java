/*
 * Full-screen swipeable viewer for a list of image paths or URLs passed in the launching Intent.
 * init reads the extras, builds an ImagePagerAdapter over the list, attaches it and a circle
 * indicator to the pager, and jumps to the requested page. statePosition is the shared current
 * index: set from the intent, updated by the page listener, and read by the save button to
 * download the visible image. Tapping an image or its surrounding layout closes the activity with
 * a fade.
 */
package com.dravevel.android.meshingpatrol.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.utils.DownloadUtils;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看viewpager页面
 */
public class PicturePageActivity extends BaseActivity{
	private ImagePagerAdapter imagePagerAdapter;
	private HackyViewPager view_pager;
	private CirclePageIndicator indicator;
	private TextView saveTextView;
	private RelativeLayout picture_back;
	private RelativeLayout picture_delete;

	/**
	 * Image sources from the imgList extra; it must be non-null because init reads its size
	 * straight away.
	 */
	private ArrayList<String> imgList;
	/**
	 * Read only when the isIncludeLongImage extra is true; otherwise it stays null.
	 */
	private ArrayList<Integer> positions;
	/**
	 * Index into imgList of the visible page; init sets it from the intent and onPageSelected then
	 * keeps it in step with the pager.
	 */
	private int statePosition = 1;
    private boolean isIncludeLongImage;

    /**
     * Bundle key for the current page index across activity recreation.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * These two views are assigned by PicturePageActivity_ViewBinding, unlike the other views,
     * which init looks up directly.
     */
    @BindView(R.id.picture_cur_num)
    TextView pictureCurNum;
    @BindView(R.id.picture_num)
    TextView pictureNum;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    public void initPresenter() {

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			statePosition = savedInstanceState.getInt(STATE_POSITION);
		}

		init();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page the pager is actually showing, read from the pager itself.
		outState.putInt(STATE_POSITION, view_pager.getCurrentItem());
	}

	private void init() {
		picture_back= findViewById(R.id.picture_back);
		picture_delete= findViewById(R.id.picture_delete);
		view_pager = findViewById(R.id.view_pager);
		indicator = findViewById(R.id.indicator);
		saveTextView = findViewById(R.id.save_pic_textview);
		saveTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 只有网络图片才需要下载保存
				if (ObjectUtils.isNotEmpty(imgList.get(statePosition)) && (imgList.get(statePosition).startsWith("http://") || imgList.get(statePosition).startsWith("https://"))) {
					// Start and progress are only logged; the user sees a toast on finish or on
					// failure.
					DownloadUtils.downloadFile(imgList.get(statePosition), new DownloadUtils.DownloadListener() {
						@Override
						public void onStart() {
							LogUtils.e("onStart---");
						}

						@Override
						public void onProgress(int currentLength) {
							LogUtils.e("onProgress---");
						}

						@Override
						public void onFinish(String path) {
							LogUtils.e("onFinish---" + path);
							ToastUtils.showShortCenter("图片已保存DownloadFile目录下");
						}

						@Override
						public void onFailure() {
							ToastUtils.showShortCenter("图片下载失败");
							LogUtils.e("onFailure---");
						}
					});
				} else {
					ToastUtils.showShortCenter("该图片已存在本地");
				}
			}
		});

		// Extras read: position (default 0), imgList, isIncludeLongImage (default false) and, only
		// when that flag is set, positions.
		Intent extras = getIntent();
		statePosition = extras.getIntExtra("position", 0);
		imgList = extras.getStringArrayListExtra("imgList");
        isIncludeLongImage = extras.getBooleanExtra("isIncludeLongImage", false);
		if (isIncludeLongImage) {
			positions = extras.getIntegerArrayListExtra("positions");
		}
		// Total shown as "/N"; with five images this reads "/5".
		pictureNum.setText("/" + imgList.size());
		imagePagerAdapter = new ImagePagerAdapter(imgList, this);
		view_pager.setAdapter(imagePagerAdapter);
		indicator.setViewPager(view_pager);
		// Called after setAdapter so the pager already has pages to move to.
		view_pager.setCurrentItem(statePosition);
		picture_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The counter is one-based: index 0 shows "1", so the first of five images reads "1"
		// beside "/5".
		pictureCurNum.setText(statePosition + 1  + "");
		view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
                // Updating statePosition here is what makes the save button act on the page now on
                // screen.
                pictureCurNum.setText(position + 1 + "");
                statePosition = position;

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
    }

	/**
	 * Builds one page per imgList entry, each a PhotoView loaded by Glide inside a scrollable
	 * layout; the page view itself serves as the key object the pager tracks.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<String> imgList;
		private LayoutInflater inflater;
		private Context context;

		ImagePagerAdapter(ArrayList<String> imgList, Context context) {
			this.imgList = imgList;
			this.context = context;
			inflater = getLayoutInflater();
		}

        private void setImages(ArrayList<String> imgList) {
            this.imgList = imgList;
        }

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return imgList.size();
		}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

			// attachToRoot is false because the view is added to the container by hand further
			// down.
			View view = inflater.inflate(R.layout.view_pager_item_layout, container, false);
			PhotoView thumb = view.findViewById(R.id.photoview);
			LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
			ScrollView scrollView = view.findViewById(R.id.scrollView);

			// Taps on the surrounding layout and on the photo itself both close the viewer with a
			// fade.
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				}
			});

			thumb.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float v, float v1) {
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});

			// Shows the no-network image while loading and the damaged-picture image if the load
			// fails.
			Glide.with(PicturePageActivity.this).load(imgList.get(position)).placeholder(R.mipmap.no_network).error(R.mipmap.picture_damage).into(thumb);
			((ViewPager) container).addView(view, 0);
			return view;
        }


        @Override
		public boolean isViewFromObject(View view, Object object) {
			// Valid because instantiateItem returns the inflated page view itself as the key.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own; restoreState likewise
			// ignores what it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

}
