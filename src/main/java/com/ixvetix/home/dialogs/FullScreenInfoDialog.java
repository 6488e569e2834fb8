/*
 * Shows a full-screen dialog containing a pager with one page per InfoViewContent in the
 * arguments. It can also show bottom, secondary or hyperlink buttons, and always shows a close
 * button. Callers build it with newInstance, set listeners or the close-button color, then show
 * it. onViewCreated reads the arguments and these fields once to build the ViewPagerTemplate, so
 * button listeners and color set afterwards never reach the view. The close button, back press and
 * onDismiss all run the dismiss listener with a null view.
 */
package com.ixvetix.home.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvetix.common.ui.navigation.stack.OnBackPressed;
import com.ixvetix.common.ui.view.template.InfoViewContent;
import com.ixvetix.common.ui.view.template.InfoViewTemplate;
import com.ixvetix.common.ui.view.template.ViewPagerTemplate;
import com.ixvetix.home.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FullScreenInfoDialog extends DialogFragment implements OnBackPressed {

	/**
	 * Bundle keys written by the newInstance builders and read back in onViewCreated; both sides
	 * must use the same key.
	 */
	private static final String ARG_CONTENT_LIST = "contentList";
	private static final String ARG_BUTTON_TEXT_LIST = "buttonTextList";
	private static final String ARG_HYPERLINK_TEXT_LIST = "hyperlinkTextList";
	private static final String ARG_SECONDARY_BUTTON_USED = "secondaryButtonUsed";

	interface OnStartDialogListener {
		void onStart();
	}

	private ViewPagerTemplate mViewPager;

	/**
	 * Default bottom-button action: dismiss from any page. Passing ALT_BOTTOM_BUTTON_LISTENER to
	 * setBottomButtonClickListener switches to stepping through the pages instead.
	 */
	private View.OnClickListener mListener = view -> dismiss();
	private View.OnClickListener mDismissListener = view -> dismiss();
	/**
	 * While this is null, any hyperlink texts in the arguments are ignored.
	 */
	private View.OnClickListener mHyperlinkListener = null;

	private int mCloseButtonColor;

	/**
	 * Separates "no color set" from any int value, because every int is a possible color. Without
	 * this flag the pager keeps its own color.
	 */
	private boolean mOverrideCloseButtonColor = false;

	/**
	 * Moves one page forward and dismisses on the last page. With 3 pages, page 1 moves to page 2;
	 * on page 2 the check 2 < 2 fails, so the dialog dismisses. It reads mViewPager, so it only
	 * works after onViewCreated.
	 */
	public final View.OnClickListener ALT_BOTTOM_BUTTON_LISTENER = view -> {
		int currentItem = this.getCurrentItem();
		if(getCurrentItem() < getItemCount()-1){
			currentItem++;
			this.setCurrentItem(currentItem);
		}
		else {
			this.dismiss();
		}
	};



	private OnStartDialogListener mOnStartListener = null;

	public FullScreenInfoDialog() {
		super();
	}

	public static FullScreenInfoDialog newInstance(ArrayList<InfoViewContent> contentList, ArrayList<String> buttonTextList) {
		FullScreenInfoDialog fragment = new FullScreenInfoDialog();
		Bundle args = new Bundle();
		args.putParcelableArrayList(ARG_CONTENT_LIST, contentList);
		args.putStringArrayList(ARG_BUTTON_TEXT_LIST, buttonTextList);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Also stores hyperlink texts, plus whether they appear on a secondary button instead of a
	 * hyperlink. The shorter builder leaves that flag absent, and an absent flag reads back as
	 * false.
	 */
	public static FullScreenInfoDialog newInstance(ArrayList<InfoViewContent> contentList, ArrayList<String> buttonTextList, ArrayList<String> hyperlinkTextList, boolean useSecondaryButton) {
		FullScreenInfoDialog fragment = new FullScreenInfoDialog();
		Bundle args = new Bundle();
		args.putParcelableArrayList(ARG_CONTENT_LIST, contentList);
		args.putStringArrayList(ARG_BUTTON_TEXT_LIST, buttonTextList);
		args.putStringArrayList(ARG_HYPERLINK_TEXT_LIST, hyperlinkTextList);
		args.putBoolean(ARG_SECONDARY_BUTTON_USED, useSecondaryButton);
		fragment.setArguments(args);
		return fragment;
	}



	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.layout_full_screen_dialog, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FrameLayout container = view.findViewById(R.id.container);
		ArrayList<InfoViewContent> contentList = null;
		if(getArguments () != null)
		{
			 contentList = getArguments().getParcelableArrayList(ARG_CONTENT_LIST);
		}
		List<InfoViewTemplate> viewList = new ArrayList<>();
		// A missing content list produces an empty pager instead of failing.
		if(contentList != null) {
			for (InfoViewContent content : contentList) {
				InfoViewTemplate view1 = InfoViewTemplate.create(getContext(), content);
				viewList.add(view1);
			}
		}
		mViewPager = new ViewPagerTemplate(view.getContext());
		mViewPager.addViews(viewList);
		ArrayList<String> buttonTextList = getArguments().getStringArrayList(ARG_BUTTON_TEXT_LIST);
		if(buttonTextList != null)
		{
			mViewPager.setBottomButtonText(buttonTextList);
			mViewPager.setBottomButtonClickListener(mListener);
		}
		ArrayList<String> hyperlinkTextList = getArguments().getStringArrayList(ARG_HYPERLINK_TEXT_LIST);
		boolean useSecondaryButton = getArguments().getBoolean(ARG_SECONDARY_BUTTON_USED);
		// Needs both the texts and a listener. If either is missing, no hyperlink or secondary
		// button is configured.
		if(hyperlinkTextList != null && mHyperlinkListener != null)
		{
			if(useSecondaryButton){
				mViewPager.setSecondaryButtonText(hyperlinkTextList);
				mViewPager.setSecondaryButtonClickListener(mHyperlinkListener);
			}
			else {
				mViewPager.setHyperlinkText(hyperlinkTextList);
				mViewPager.setHyperlinkButtonClickListener(mHyperlinkListener);
			}
		}
		mViewPager.setCloseButtonClickListener(mDismissListener);
		if(mOverrideCloseButtonColor)
		{
			mViewPager.setCloseButtonColor(mCloseButtonColor);
		}
		container.addView(mViewPager);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Sets the full-screen theme in onCreate, before the dialog is built, because
		// DialogFragment applies setStyle only to dialogs created afterwards.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Dialog d = this.getDialog();

		// getDialog is null when the fragment is not shown as a dialog. Otherwise the window is
		// stretched to fill both dimensions instead of keeping its default size.
		if (d != null) {
			final int width = ViewGroup.LayoutParams.MATCH_PARENT;
			final int height = ViewGroup.LayoutParams.MATCH_PARENT;

			Objects.requireNonNull(d.getWindow()).setLayout(width, height);
		}

		// Fires on every onStart, so the listener can run more than once if the fragment restarts.
		if (mOnStartListener != null) {
			mOnStartListener.onStart();
		}
	}

	//Called on back button pressed
	@Override
	public boolean onBackPressed() {
		// Sends the back press through the same dismiss listener as the close button. Returning
		// true reports the press as consumed.
		if(mDismissListener != null){
			mDismissListener.onClick(null);
		}
		return true;
	}

	public void setOnStartListener(OnStartDialogListener onStartListener) {
		mOnStartListener = onStartListener;
	}

	public void setHyperlinkClickListener(View.OnClickListener hyperlinkButtonClickListener){
		this.mHyperlinkListener = hyperlinkButtonClickListener;
	}

	public void setBottomButtonClickListener(View.OnClickListener bottomButtonClickListener){
		this.mListener = bottomButtonClickListener;
	}

	public void setOnDismissListener(View.OnClickListener onDismissClickListener){
		this.mDismissListener = onDismissClickListener;
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// The listener receives null as its view, so any replacement must not dereference it.
		mDismissListener.onClick(null);
	}

	public void setCloseButtonColor(int color){
		// Only takes effect if called before onViewCreated, which is where the flag is checked.
		mOverrideCloseButtonColor = true;
		mCloseButtonColor = color;
	}

	public int getCurrentItem(){
		// Throws NullPointerException before onViewCreated, because mViewPager is only assigned
		// there. The same holds for setCurrentItem and getItemCount.
		return mViewPager.getCurrentItem();
	}

	public void setCurrentItem(int position){
		mViewPager.setCurrentItem(position);
	}

	public int getItemCount(){
		return mViewPager.getItemCount();
	}
}
