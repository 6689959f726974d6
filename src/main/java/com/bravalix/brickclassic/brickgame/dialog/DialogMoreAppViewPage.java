/*
 * An Android Dialog with yes, no and rate buttons above an auto-scrolling pager of promotional
 * pages. The constructor sizes the layout from the screen, wires the buttons through handlerButton
 * and starts autoNext. Each page comes from a hard-coded JSON entry plus a numbered asset image,
 * and tapping a page opens that package's details through UtilLib. An optional
 * IButtonMoreDialogClick receives button actions; without one, yes finishes the activity.
 */
package com.bravalix.brickclassic.brickgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravalix.brickclassic.brickgame.R;
import com.mylibs.myinterface.IButtonMoreDialogClick;
import com.mylibs.util.UtilActivity;
import com.mylibs.util.UtilDialog;
import com.mylibs.util.UtilLib;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class DialogMoreAppViewPage extends Dialog {

	Context context;
	ViewPager mViewPager;
	int hview = 0;
	int SCREENWIDTH = 0;
	int LAYOUT_WIDTH = 0;
	int LAYOUT_HEIGHT = 0;
	int WIDTH_VIEWPAGER = 0;
	int HEIGHT_VIEWPAGER = 0;

	/**
	 * The context is cast to Activity here and in the touch and paging code, so it must be an
	 * Activity.
	 */
	public DialogMoreAppViewPage(Context context) {
		super(context);
		this.context = context;
		UtilDialog.setBackGroundTras(this);
		setCancelable(true);
		setContentView(R.layout.dialog_moreapp);
		Button btn_yes = findViewById(R.id.btn_yes);
		Button btn_no = findViewById(R.id.btn_no);
		Button btn_rate = findViewById(R.id.btn_rate);

		handlerButton(btn_yes);
		handlerButton(btn_no);
		handlerButton(btn_rate);

		Activity mActivity= (Activity) context;
		SCREENWIDTH = UtilActivity.getWidthScreen(mActivity);
		LAYOUT_WIDTH = SCREENWIDTH;
		LAYOUT_HEIGHT= UtilActivity.getHeightScreen(mActivity);
		LinearLayout layoutBottom = findViewById(R.id.layoutBottom);
		layoutBottom.getLayoutParams().width = SCREENWIDTH;
		RelativeLayout layoutRoot = findViewById(R.id.layoutRoot);
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In both orientations the root layout height is taken from the screen height.
			layoutRoot.getLayoutParams().height =UtilActivity.getHeightScreen(mActivity);
		}else {
			layoutRoot.getLayoutParams().height=  LAYOUT_HEIGHT;
		}

		// pager is 80% of the width with a 500x750 aspect ratio
		WIDTH_VIEWPAGER = (LAYOUT_WIDTH / 10) * 8;
		// Integer arithmetic: a 1080 width gives 108 * 8 = 864 wide and 864 * 750 / 500 = 1296
		// high; a width of 1085 still gives 864 because 1085 / 10 truncates.
		HEIGHT_VIEWPAGER = (WIDTH_VIEWPAGER * 750) / 500;
		mViewPager = findViewById(R.id.view_pager);

		mViewPager.getLayoutParams().width = WIDTH_VIEWPAGER;
		mViewPager.getLayoutParams().height = HEIGHT_VIEWPAGER;

		ItemAdapter mItemAdapter = new ItemAdapter();
		mViewPager.setAdapter(mItemAdapter);

		// The first automatic page change comes 3000 ms after construction.
		autoNext(3000);
	}
	
	/**
	 * A press dims the button to 0.7 and stores its bounds in parent coordinates, which is why the
	 * view-local touch point is shifted by left and top. Sliding outside restores alpha and
	 * returns false; a release inside restores alpha and dispatches by view id.
	 */
	public  void handlerButton(final View view)
	{
		view.setOnTouchListener(new View.OnTouchListener() {
			private Rect rect;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setAlpha(0.7f);
					rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
							v.getBottom());
				} else if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop()
						+ (int) event.getY())) {
					view.setAlpha(1f);
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setAlpha(1f);
					switch (v.getId()) {
					case R.id.btn_yes:
						if (moreDialogClick != null) {
							moreDialogClick.onclickYes(v);
						} else {
							// With no listener, yes finishes the host activity as well as
							// dismissing.
							Activity mActivity = (Activity) context;
							mActivity.finish();
							dismiss();
						}

						break;
					case R.id.btn_no:
						// No dismisses first and only then notifies the listener.
						dismiss();
						if (moreDialogClick != null)
							moreDialogClick.onclickNo(v);
						break;

					case R.id.btn_rate:
						// Rate opens the details for this app's own package and leaves the dialog
						// open.
						UtilLib.getInstance().showDetailApp(context,context.getPackageName());
						if (moreDialogClick != null)
							moreDialogClick.onclickRate(v);
					}
				}

				// Returning true consumes the event, so the later move and up events of the same
				// gesture reach this listener.
				return true;
			}
		});
	}
	IButtonMoreDialogClick moreDialogClick;

	public IButtonMoreDialogClick getMoreDialogClick() {
		return moreDialogClick;
	}

	public void setMoreDialogClick(IButtonMoreDialogClick moreDialogClick) {
		this.moreDialogClick = moreDialogClick;
	}

	/**
	 * false means paging forward and true means paging backward.
	 */
	boolean swap = false;

	// pages back and forth through the adapter, reversing direction at each end
	public void autoNext(final int delay) {
		// The Handler binds to the calling thread's looper. The runnable reposts itself on every
		// run until the hosting activity finishes.
		Handler mHandlerAuto = new Handler();
		mHandlerAuto.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mViewPager != null) {

					// Reaching an end only flips the direction on that tick. With 5 pages:
					// 0→1→2→3→4, then a tick that only flips, then 3→2→1→0, so each end page stays
					// for two delays.
					if (!swap) {
						if (mViewPager.getCurrentItem() + 1 < mViewPager
								.getAdapter().getCount()) {
							mViewPager.setCurrentItem(mViewPager
									.getCurrentItem() + 1);

						} else {
							swap = true;
						}
					} else {
						if (mViewPager.getCurrentItem() - 1 >= 0) {
							mViewPager.setCurrentItem(mViewPager
									.getCurrentItem() - 1);

						} else {
							swap = false;
						}
					}

				}

				if (!((Activity) context).isFinishing()) {
					autoNext(delay);
				}
			}
		}, delay);
	}

	class ItemAdapter extends PagerAdapter {

		JSONArray mArray;

		/**
		 * Builds five entries with name and packagename; only packagename is read. A parse failure
		 * leaves mArray null.
		 */
		public ItemAdapter() {
			String data = "[";
			data += "{\"name\":\"Block 7\",\"packagename\":\"com.example.games.block7.hexapuzzle\"},";
			data += "{\"name\":\"Jelly Blast\",\"packagename\":\"com.example.games.jellyblast\"},";
			data += "{\"name\":\"Jewel Quest Mania\",\"packagename\":\"com.example.games.jewelquestmania\"},";
			data += "{\"name\":\"Block Puzzle Game\",\"packagename\":\"com.example.games.blockpuzzle\"},";
			data += "{\"name\":\"Unblock - Worms Rescue\",\"packagename\":\"com.example.games.unblock.wormsrescue\"}";
			data += "]";
			try {
				mArray = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return mArray.length();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = View.inflate(context, R.layout.dialog_viewpagemoreapp,
					null);
			ImageView icon = view.findViewById(R.id.icon);

			icon.getLayoutParams().width = WIDTH_VIEWPAGER;
			icon.getLayoutParams().height = HEIGHT_VIEWPAGER;

			try {

				final String packagename = mArray.getJSONObject(position)
						.getString("packagename");

				String path = "DialogMoreAppViewPage/app" + (position + 1)
						+ ".jpg";
				try {
					InputStream ims = context.getAssets().open(path);

					Bitmap mBitmap = BitmapFactory.decodeStream(ims);
					ims.close();
					mBitmap = UtilLib.getInstance().getResizedBitmap(mBitmap,
							HEIGHT_VIEWPAGER, WIDTH_VIEWPAGER);
					icon.setImageBitmap(mBitmap);

				} catch (IOException er) {
					er.printStackTrace();
				}

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						UtilLib.getInstance().showDetailApp(context, packagename);
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(ViewGroup arg0) {
			super.finishUpdate(arg0);
		}
	}

	@Override
	public void show() {
		super.show();

	}

}
