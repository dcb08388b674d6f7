/*
 * Builds an Android Dialog whose gravity, window animation, transparency and size come from a
 * Builder, and can route showing and closing through an IBaseDialogAnim. The constructor reads the
 * sizing and window values once. The dialog keeps a reference to the same Builder, so contentView,
 * anim, viewIds and onClickListener are read again later. Clicks on registered child ids go to one
 * OnDialogClickListener together with the dialog. With an animator, show() and dismiss() hand off
 * to it, and it calls back showDialog() and dismissDialogForOuter() to open and close the real
 * window.
 */
package com.tellelix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelix.fragmention.R;
import com.tellelix.utils.UiUtils;

public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Sentinel for unset width, height and animStyle: a width of 0 gives half the screen width and
     * a height of 0 wraps content.
     */
    private final static int INVALID = 0;

    private Builder builder;

    protected BaseDialog(Builder builder) {
        super(UiUtils.getActivity(builder.context), builder.dialogStyle);
        this.builder = builder;

        Window window = getWindow();
        window.setGravity(builder.gravity);

        // A custom animator replaces window animations entirely. Otherwise an explicit animStyle
        // wins, and failing that the style follows gravity. Only an exact CENTER, BOTTOM or TOP
        // matches: Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL is 81, not 80, so it keeps the
        // theme's animation.
        if(builder.anim == null){
            if(builder.animStyle == INVALID){
                switch (builder.gravity){
                    case Gravity.CENTER:
                        window.setWindowAnimations(R.style.center_dialog_animation);
                        break;
                    case Gravity.BOTTOM:
                        window.setWindowAnimations(R.style.bottom_dialog_animation);
                        break;
                    case Gravity.TOP:
                        window.setWindowAnimations(R.style.top_dialog_animation);
                        break;
                }
            }else {
                window.setWindowAnimations(builder.animStyle);
            }
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // -1 marks alpha as unset, which keeps the theme's value.
        if(builder.alpha != -1){
            params.alpha = builder.alpha;
        }
        // Clearing both flags leaves the activity behind the dialog undimmed and unblurred.
        if(builder.isBgTransparent){
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }

        // Removes the padding the theme's window background puts on the decor view, so the content
        // spans the full size computed below.
        window.getDecorView().setPadding(0, 0, 0, 0);


        // Margins only shrink a filled axis. If dimen_30 is 90 px on a 1080 px wide screen, fill
        // width gives 1080 - 90 - 90 = 900, while an unset width gives 1080 * .5 = 540.
        Point screen = UiUtils.getScreen(UiUtils.getActivity(builder.context));
        if (builder.isFillHeight) {
            params.height = screen.y -(builder.margin!=null?(builder.margin[1]+builder.margin[3]):0);
        } else if (builder.height == INVALID) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = builder.height;
        }

        if (builder.isFillWidth) {
            params.width = screen.x-(builder.margin!=null?(builder.margin[0]+builder.margin[2]):INVALID);
        }else if (builder.width == INVALID) {
            params.width = (int) (screen.x * .5);
        } else {
            params.width = builder.width;
        }

        getWindow().setAttributes(params);
        onWindowAttributesChanged(params);

        // Content set on the Builder is attached here, which also wires the click ids; a view
        // given later to show(View) is attached there instead.
        if(builder.contentView != null){
            setContentView(builder.contentView);
        }

        // A touch outside cancels the dialog, and Dialog's cancel ends in dismiss(), so the
        // animator's exit still runs.
        setCanceledOnTouchOutside(true);
    }

    @Override
   public void setContentView(@NonNull View view) {
        // Nothing is wired unless both ids and listener are set. Each id must exist in the view,
        // because the findViewById result is used without a check.
        if(builder.viewIds != null && builder.onClickListener != null){
            for(int id: builder.viewIds){
                View child =  view.findViewById(id);
                child.setOnClickListener(this);
            }
        }
        super.setContentView(view);
    }

    /**
     * Stores the view in the shared Builder first, so the animator and the child setters act on
     * this view.
     */
    public void show(View v) {
        builder.contentView = v;
        setContentView(v);
        show();
    }

    @Override
    public void show() {
        // Without a live activity the call is dropped silently, including once the activity has
        // started finishing.
        if (builder == null || builder.context == null || UiUtils.getActivity(builder.context).isFinishing()) {
            return;
        }
        // The animator opens the window itself through showDialog().
        if (builder.anim != null) {
            builder.anim.show(this,builder.contentView);
        }else {
            showDialog();
        }
    }

    /**
     * With an animator the window stays open until the exit animation ends or is cancelled, and
     * the animator then calls dismissDialogForOuter().
     */
    @Override
    public void dismiss() {
        // While the activity is finishing, the window is closed at once without the animator.
        if (builder == null || builder.context == null) {
            return;
        }
        if (builder.anim != null && !UiUtils.getActivity(builder.context).isFinishing()) {
            builder.anim.dismiss(this,builder.contentView);
        }else {
            super.dismiss();
        }
    }

    /**
     * Opens the window directly, skipping the finishing check and the animator, so IBaseDialogAnim
     * can use it without looping back into show().
     */
    public void showDialog(){
        super.show();
    }

    /**
     * Goes straight to Dialog.dismiss() so the overridden dismiss() doesn't start the exit
     * animation again. The isShowing() check makes a second call do nothing, as when a cancelled
     * animator also reports its end.
     */
    public void dismissDialogForOuter(){
        if (isShowing()) {
            super.dismiss();
        }
    }


    /**
     * These child setters need builder.contentView to be set and to hold a view of the matching
     * type at that id; each returns this for chaining.
     */
    public BaseDialog setText(int id, CharSequence text) {
        TextView textView = (TextView) builder.contentView.findViewById(id);
        textView.setText(text);
        return this;
    }

    public BaseDialog setImageDrawable(int id, int drawableId) {
        ImageView ImageView = (ImageView) builder.contentView.findViewById(id);
        ImageView.setImageResource(drawableId);
        return this;
    }

    public BaseDialog setChildViewVisbility(int id, int visbility) {
        View view = builder.contentView.findViewById(id);
        view.setVisibility(visbility);
        return this;
    }

    /**
     * Only reached for views wired in setContentView, which first requires the listener to be
     * non-null.
     */
    @Override
    public void onClick(View v) {
        builder.onClickListener.onClick(this,v);
    }

    public static class Builder {

        private int gravity = Gravity.CENTER;

        private int dialogStyle = R.style.base_dialog_style;

        private boolean isFillWidth;
        private boolean isFillHeight;

        private int width;
        private int height;

        /**
         * Pixel margins ordered left, top, right, bottom, used only when fill width or fill height
         * is on.
         */
        private int[] margin;

        private View contentView;

        private int animStyle;
        private IBaseDialogAnim anim;

        private float alpha = -1;//透明度

        private boolean isBgTransparent;

        private Context context;

        private OnDialogClickListener onClickListener;

        private int[] viewIds;

        /**
         * Starts with dimen_30 on the left and right and nothing on the top and bottom, so a
         * filled height spans the whole screen height.
         */
        public Builder(Context context) {
            this.context = context;
            int default_margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_30);
            margin = new int[]{default_margin,0,default_margin,0};
        }

        public BaseDialog.Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        public BaseDialog.Builder setAnimStyle(int style) {
            this.animStyle = style;
            return this;
        }

        public BaseDialog.Builder setDialogStyle(int style) {
            this.dialogStyle = style;
            return this;
        }

        public BaseDialog.Builder setFillWidth(boolean fillWidth) {
            this.isFillWidth = fillWidth;
            return this;
        }

        public BaseDialog.Builder setFillHeight(boolean fillHeight) {
            this.isFillHeight = fillHeight;
            return this;
        }

        public BaseDialog.Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public BaseDialog.Builder setContentViewID(int ContentViewID) {
            // Inflating with a null parent drops the layout root's own layout_ params; the window
            // size comes from the width, height and fill settings instead.
            this.contentView = View.inflate(context, ContentViewID, null);
            return this;
        }

        public BaseDialog.Builder setDialogAnimtor(IBaseDialogAnim anim) {
            this.anim = anim;
            return this;
        }


        public BaseDialog.Builder setContentAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public BaseDialog.Builder setBgTransparent(boolean bgTransparent) {
            this.isBgTransparent = bgTransparent;
            return this;
        }

        public BaseDialog.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public BaseDialog.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public BaseDialog.Builder noMargin(){
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
            return this;
        }

        /**
         * Swaps the side margins for dialog_support_padding and clears the top and bottom.
         */
        public BaseDialog.Builder big(){
            int big_margin = context.getResources().getDimensionPixelSize(R.dimen.dialog_support_padding);
            margin[0] = big_margin;
            margin[1] = 0;
            margin[2] = big_margin;
            margin[3] = 0;
            return this;
        }

        public BaseDialog.Builder setMargin(int leftMargin,int topMargin,int rightMargin, int bottomMargin){
            margin[0] = leftMargin;
            margin[1] = topMargin;
            margin[2] = rightMargin;
            margin[3] = bottomMargin;
            return this;
        }

        /**
         * Same slots as setMargin, but each value passes through UiUtils.dip2px first.
         */
        public BaseDialog.Builder setDPMargin(int leftMargin,int topMargin,int rightMargin, int bottomMargin){
            margin[0] = UiUtils.dip2px(context,leftMargin);
            margin[1] = UiUtils.dip2px(context,topMargin);
            margin[2] = UiUtils.dip2px(context,rightMargin);
            margin[3] = UiUtils.dip2px(context,bottomMargin);
            return this;
        }

        public BaseDialog.Builder setOnClickListener(OnDialogClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Ids are wired only when a content view is attached, so set them before create() or
         * before show(View).
         */
        public BaseDialog.Builder setOnClick(int... viewIds) {
            this.viewIds = viewIds;
            return this;
        }

        /**
         * Each call builds a new dialog that refers to this same Builder, so dialogs from one
         * Builder share its content view, animator and listener.
         */
        public BaseDialog create() {
            return new BaseDialog(this);
        }
    }

    /**
     * The dialog is passed in so a handler can update or close it.
     */
    public interface OnDialogClickListener {
        abstract void onClick(BaseDialog dialog, View view);
    }
}
