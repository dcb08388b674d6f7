/*
 * Builds a slide-down filter panel with two rows of clickable category and tag chips over a dimmed
 * backdrop. The host passes lists to initWidgetWithCateList and initWidgetWithTagList, which
 * rebuild the chips and restore the selection from CateId or TagId. Clicks reach the
 * CateAndTagListener only after initCateAndTagViewListener has been called. A chip click updates
 * the selected id, notifies the listener and hides the panel, and when the hide animation ends
 * refreshTagList is called with the current CateId. show and hide share two TranslateAnimations
 * built once during construction, and each flips status as it starts.
 */
package cc.qzone.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.entity.CateEntity;
import cc.qzone.entity.TagEntity;
import cc.qzone.listener.CateAndTagListener;
import cc.qzone.listener.MyAnimationListener;
import cc.qzone.utils.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class CateAndTagView extends RelativeLayout {
	private RelativeLayout blackLayout;
    private LineBreakLayout cate_layout;
    private LineBreakLayout tag_layout;
    private Context context;
    private Activity activity;
    private TextView selectedCateBtn;
    private TextView selectedTagBtn;
    private LinearLayout  content_layout;
    /**
     * Id of the selected category, read back from a chip's tag; while it is null the chip whose id
     * is "0" is treated as selected.
     */
    public String CateId;
    /**
     * Id of the selected tag; set to null whenever a different category is picked.
     */
    public String TagId;
    /**
     * True from show() onward and false as soon as a hide starts, even though the view stays
     * VISIBLE until the hide animation finishes.
     */
    public boolean status;
    private CateAndTagListener listener;
    /**
     * Copies of the lists last rendered, used to skip rebuilding the chips when the same contents
     * are passed again.
     */
    public List<CateEntity> CateListItem = new ArrayList<CateEntity>();
    public List<TagEntity> TagListItem = new ArrayList<TagEntity>();
    
	public CateAndTagView(Context context) {
        super(context);
        initWidget(context);
    }

    public CateAndTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }
    
    /**
     * Both values are read only when a chip is clicked or a hide ends; until this is called, the
     * null listener checks let clicks change the selection without any callback.
     */
    public void initCateAndTagViewListener(CateAndTagListener my_listener,Activity my_activity) {
    	this.listener = my_listener;
    	this.activity = my_activity;
    }
    
    private void initWidget(Context my_context) {
    	// Inflates into this view itself, so the findViewById lookups below search the inflated
    	// layout.
    	LayoutInflater.from(getContext()).inflate(R.layout.cate_tag, this);
    	this.content_layout = (LinearLayout) this.findViewById(R.id.content_layout);
    	this.cate_layout = (LineBreakLayout) this.findViewById(R.id.cate_layout);
    	this.tag_layout = (LineBreakLayout) this.findViewById(R.id.tag_layout);
    	this.blackLayout = (RelativeLayout) this.findViewById(R.id.black_relative_layout);
    	this.context = my_context;
    	this.initAnimation();
    	// Returning true consumes every touch on the panel, so taps inside it are not passed on to
    	// other handlers.
    	this.content_layout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
    	// A press on the backdrop closes the panel without triggering refreshTagList, and the
    	// event is consumed.
    	this.blackLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					CateAndTagView.this.hide();
				}
				return true;
			}
		});
    }
    
    public void initWidgetWithTagList(List<TagEntity> list_item){
    	// Compared with List.equals element by element, so passing the same contents again keeps
    	// the existing chips and selection.
    	if(!list_item.equals(this.TagListItem)) {
    		this.TagListItem.clear();
    		this.TagListItem.addAll(list_item);
	    	this.tag_layout.removeAllViews();
	    	for(int j = 0;j < list_item.size();j++) {
	    		final TagEntity entity = list_item.get(j);
		    	TextView tView = new TextView(this.context);    
		    	Drawable d = getResources().getDrawable(R.drawable.selector_cat_tag);
		    	tView.setBackground(d);
		    	tView.setText(entity.tag_name);
		    	// The view tag carries the id; TagListener reads it back with toString() to
		    	// compare and report selections.
		    	tView.setTag(entity.tag_id);
	            tView.setTextSize(12);
	            tView.setTextColor(this.getResources().getColorStateList(R.color.selector_cat_tag_color));
	            this.tag_layout.addView(tView); 
	            tView.setOnClickListener(this.TagListener);
	            // Restores the highlight on the previously chosen tag and unmarks whichever chip
	            // held it before.
	            if(this.TagId != null && this.TagId.equals(entity.tag_id)){
	        		if(this.selectedTagBtn != null) {
	        			this.selectedTagBtn.setSelected(false);
	            	}
	        		this.selectedTagBtn = tView;
	            	this.selectedTagBtn.setSelected(true);
	            }
	    	}
    	}
    }
    
    public void initWidgetWithCateList(List<CateEntity> list_item){
    	if(!list_item.equals(this.CateListItem)) {
    		this.CateListItem.clear();
    		this.CateListItem.addAll(list_item);
    		this.cate_layout.removeAllViews();
	    	for(int i = 0;i < list_item.size();i++) {
	    		final CateEntity entity = list_item.get(i);
		    	TextView tView = new TextView(this.context);    
		    	Drawable d = getResources().getDrawable(R.drawable.selector_cat_tag);
		    	tView.setBackground(d);
		    	tView.setText(entity.cat_name);
		    	tView.setTag(entity.cat_id);
	            tView.setTextSize(12);
	            tView.setTextColor(this.getResources().getColorStateList(R.color.selector_cat_tag_color));
	            this.cate_layout.addView(tView); 
	            tView.setOnClickListener(this.CateListener);
	            // With no category chosen, the chip whose id is "0" starts highlighted. For
	            // example, ids [0, 5, 7] with CateId null highlight the first chip, and with
	            // CateId "7" they highlight the third.
	            if(this.CateId == null && entity.cat_id.equals("0")) {
	            	if(this.selectedCateBtn != null) {
	            		this.selectedCateBtn.setSelected(false);
	            	}
	            	this.selectedCateBtn = tView;
	            	this.selectedCateBtn.setSelected(true);
	            }else if(this.CateId != null && this.CateId.equals(entity.cat_id)) {
	            	if(this.selectedCateBtn != null) {
	            		this.selectedCateBtn.setSelected(false);
	            	}
	            	this.selectedCateBtn = tView;
	            	this.selectedCateBtn.setSelected(true);
	            }
	    	}
    	}
    }
    
    public View.OnClickListener CateListener = new View.OnClickListener() {
        public void onClick(View arg0) {
        	if(arg0 instanceof TextView) {
        		final TextView tView = (TextView) arg0;
        		// Chips are compared by their tag strings, so clicking the category that is
        		// already selected skips the callback but still closes the panel.
        		if(CateAndTagView.this.selectedCateBtn == null || 
        				(CateAndTagView.this.selectedCateBtn != null && !CateAndTagView.this.selectedCateBtn.getTag().toString().equals(tView.getTag().toString()))) {
        			if(CateAndTagView.this.selectedCateBtn != null) {
        				CateAndTagView.this.selectedCateBtn.setSelected(false);
	            	}
        			CateAndTagView.this.selectedCateBtn = tView;
        			CateAndTagView.this.selectedCateBtn.setSelected(true);
        			CateAndTagView.this.CateId = tView.getTag().toString();
        			if(CateAndTagView.this.listener != null) {
        				CateAndTagView.this.listener.selectedCate(CateAndTagView.this.CateId, CateAndTagView.this.activity);
            		}
        			// A new category invalidates the tag choice, so TagId is reset after the
        			// listener has been told about the category.
        			CateAndTagView.this.TagId = null;
        		}
                // Passing true makes the end of the hide animation call refreshTagList with the
                // current CateId, even when the selection did not change.
                CateAndTagView.this.hide(true);
        	}
        }
	};
	
	public View.OnClickListener TagListener = new View.OnClickListener() {
        public void onClick(View arg0) {
        	if(arg0 instanceof TextView) {
        		final TextView tView = (TextView) arg0;
        		if(CateAndTagView.this.selectedTagBtn == null ||
        				(CateAndTagView.this.selectedTagBtn != null && !CateAndTagView.this.selectedTagBtn.getTag().toString().equals(tView.getTag().toString()))) {
        			if(CateAndTagView.this.selectedTagBtn != null) {
            			CateAndTagView.this.selectedTagBtn.setSelected(false);
	            	}
        			CateAndTagView.this.selectedTagBtn = tView;
        			CateAndTagView.this.selectedTagBtn.setSelected(true);
        			CateAndTagView.this.TagId = tView.getTag().toString();
        			if(CateAndTagView.this.listener != null) {
        				CateAndTagView.this.listener.selectedTag(CateAndTagView.this.TagId, CateAndTagView.this.activity);
					}
        		}
                // Also passes true, so picking a tag triggers refreshTagList with the unchanged
                // CateId once the panel has closed.
                CateAndTagView.this.hide(true);
        	}
        }
	};
	
    public void show() {
        // The guard keeps a second call while visible from restarting the slide-in.
        if (this.getVisibility() != View.VISIBLE) {
        	this.setVisibility(View.VISIBLE);
        	this.findViewById(R.id.content_layout).startAnimation(mShowAnimation);
        	this.status = true;
        }
    }
    
    /**
     * is_show decides only whether refreshTagList runs after the panel is gone.
     */
    public void hide(final boolean is_show) {
        if (this.getVisibility() == View.VISIBLE) {
        	// Each call replaces the listener on the shared hide animation, so only the end action
        	// set by the most recent hide runs.
        	this.mHideAnimation.setAnimationListener(new MyAnimationListener() {
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					// Visibility becomes GONE only here, so during the 300 ms slide the visibility
					// guards still see VISIBLE.
					CateAndTagView.this.setVisibility(View.GONE);
			    	InputMethodUtils.hideKeyboard();
			    	if(is_show && CateAndTagView.this.listener != null) {
			    		CateAndTagView.this.listener.refreshTagList(CateAndTagView.this.CateId, CateAndTagView.this.activity);
	        		}
				}
			});
        	this.findViewById(R.id.content_layout).startAnimation(mHideAnimation);
        	this.status = false;
        }
    }
    
    public void hide() {
        if (this.getVisibility() == View.VISIBLE) {
        	this.mHideAnimation.setAnimationListener(new MyAnimationListener() {
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					CateAndTagView.this.setVisibility(View.GONE);
			    	InputMethodUtils.hideKeyboard();
				}
			});
        	this.findViewById(R.id.content_layout).startAnimation(mHideAnimation);
        	this.status = false;
        }
    }
    
    private TranslateAnimation mShowAnimation;
    private TranslateAnimation mHideAnimation;
    
	private void initAnimation() {
        // Offsets are fractions of the content layout's own height. The show slide moves from -1
        // (one full height above, e.g. -400 px for a 400 px panel) to 0, and the hide slide does
        // the reverse.
        this.mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        this.mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        this.mShowAnimation.setDuration(300);
        this.mHideAnimation.setDuration(300);
    }
}
