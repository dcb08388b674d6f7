/*
 * A BaseDialog variant whose Builder keeps its own copy of every setting. The base constructor
 * runs first with the base copies, and this constructor then reapplies gravity, animation, alpha
 * and size from the subclass values. Showing, content binding and click forwarding repeat the base
 * logic against these copies and pass a WarningDialog to its own listener type. dismiss() does
 * nothing, so the window closes only through dialogDismiss(), which uses the animator when one is
 * set, or through dismissDialogForOuter().
 */
package com.tellelix.view.dialog;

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

public class WarningDialog  extends BaseDialog implements View.OnClickListener {

    /**
     * As in the base, 0 means unset for width, height and animStyle.
     */
    private final static int INVALID = 0;

    private WarningDialog.Builder builder;

    /**
     * this.builder is assigned only after super returns, so any override the base constructor
     * reaches must not read it. The base skips setContentView because its own contentView copy
     * stays null under this Builder.
     */
    public WarningDialog(WarningDialog.Builder builder) {
        super(builder);
        this.builder = builder;

        Window window = getWindow();

        if(window != null){
            window.setGravity(builder.gravity);
        }


        // Repeats the base window setup with this builder's values. They replace what the base
        // applied from its defaults: center gravity, center animation, half width and wrap-content
        // height.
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
        if(builder.alpha != -1){
            params.alpha = builder.alpha;
        }
        if(builder.isBgTransparent){
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }

        window.getDecorView().setPadding(0, 0, 0, 0);


        // Same sizing rules with this builder's margins: setMargin(0, 40, 0, 40) with fill height
        // on a 1920 px tall screen gives 1920 - 80 = 1840.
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

        // Attaching through the override below wires this builder's click ids.
        if(builder.contentView != null){
            setContentView(builder.contentView);
        }

        setCanceledOnTouchOutside(true);
    }

    /**
     * super reaches BaseDialog.setContentView, whose viewIds copy is null, so it only hands the
     * view on to Dialog.
     */
    @Override
    public void setContentView(@NonNull View view) {
        if(builder.viewIds != null && builder.onClickListener != null){
            for(int id: builder.viewIds){
                View child =  view.findViewById(id);
                child.setOnClickListener(this);
            }
        }
        super.setContentView(view);
    }

    /**
     * Writes this builder's contentView copy, which the animator and child setters read; the base
     * copy is left unchanged.
     */
    public void show(View v) {
        builder.contentView = v;
        setContentView(v);
        show();
    }

    /**
     * super.show() is BaseDialog.show(), which repeats the finishing check on the base copies and,
     * with its anim copy null, opens the window at once.
     */
    @Override
    public void show() {
        if (builder == null || builder.context == null || UiUtils.getActivity(builder.context).isFinishing()) {
            return;
        }
        if (builder.anim != null) {
            builder.anim.show(this,builder.contentView);
        }else {
            super.show();
        }
    }

    /**
     * Left empty, so Dialog paths that end in dismiss(), such as cancel from a touch outside or
     * back press, leave this window open.
     */
    @Override
    public void dismiss() {
        return;
    }

    /**
     * With an animator the window closes when the animation calls dismissDialogForOuter().
     * Otherwise BaseDialog.dismiss() runs, and because its anim copy is null it closes the window
     * immediately.
     */
    public void dialogDismiss() {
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
     * super.dismiss() here is BaseDialog.dismiss(), not this class's empty one. isShowing() keeps
     * a cancel followed by an end callback from closing twice.
     */
    @Override
    public void dismissDialogForOuter(){
        if (isShowing()) {
            super.dismiss();
        }
    }


    /**
     * These setters read this builder's contentView and return WarningDialog, so a chain keeps the
     * subclass methods.
     */
    public WarningDialog setText(int id, CharSequence text) {
        TextView textView = (TextView) builder.contentView.findViewById(id);
        textView.setText(text);
        return this;
    }

    public WarningDialog setImageDrawable(int id, int drawableId) {
        ImageView ImageView = (ImageView) builder.contentView.findViewById(id);
        ImageView.setImageResource(drawableId);
        return this;
    }

    public WarningDialog setChildViewVisbility(int id, int visbility) {
        View view = builder.contentView.findViewById(id);
        view.setVisibility(visbility);
        return this;
    }

    /**
     * Forwards to WarningDialog.OnDialogClickListener, not to the base listener type.
     */
    @Override
    public void onClick(View v) {
        builder.onClickListener.onClick(this,v);
    }

    /**
     * Redeclares every base field with the same name. The setters below write these copies, and
     * WarningDialog reads them; the dialog style is also handed to the base, whose constructor
     * takes the theme.
     */
    public static class Builder extends BaseDialog.Builder{

        private int gravity = Gravity.CENTER;

        private int dialogStyle = R.style.base_dialog_style;

        private boolean isFillWidth;
        private boolean isFillHeight;

        private int width;
        private int height;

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
         * super(context) fills the base copies of context and margin, which BaseDialog's show and
         * dismiss read. This builder then builds its own margin array, [default, 0, default, 0].
         */
        public Builder(Context context) {
            super(context);
            this.context = context;
            int default_margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_30);
            margin = new int[]{default_margin,0,default_margin,0};
        }

        public WarningDialog.Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        public WarningDialog.Builder setAnimStyle(int style) {
            this.animStyle = style;
            return this;
        }

        public WarningDialog.Builder setDialogStyle(int style) {
            this.dialogStyle = style;
            super.setDialogStyle(style);
            return this;
        }

        public WarningDialog.Builder setFillWidth(boolean fillWidth) {
            this.isFillWidth = fillWidth;
            return this;
        }

        public WarningDialog.Builder setFillHeight(boolean fillHeight) {
            this.isFillHeight = fillHeight;
            return this;
        }

        public WarningDialog.Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public WarningDialog.Builder setContentViewID(int ContentViewID) {
            this.contentView = View.inflate(context, ContentViewID, null);
            return this;
        }

        /**
         * Only this copy is set and the base copy stays null, so BaseDialog.show() and dismiss()
         * reached through super don't animate.
         */
        public WarningDialog.Builder setDialogAnimtor(IBaseDialogAnim anim) {
            this.anim = anim;
            return this;
        }


        public WarningDialog.Builder setContentAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public WarningDialog.Builder setBgTransparent(boolean bgTransparent) {
            this.isBgTransparent = bgTransparent;
            return this;
        }

        public WarningDialog.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public WarningDialog.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public WarningDialog.Builder noMargin(){
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
            return this;
        }

        public WarningDialog.Builder big(){
            int big_margin = context.getResources().getDimensionPixelSize(R.dimen.dialog_support_padding);
            margin[0] = big_margin;
            margin[1] = 0;
            margin[2] = big_margin;
            margin[3] = 0;
            return this;
        }

        /**
         * Left and right count only for fill width, and top and bottom only for fill height.
         */
        public WarningDialog.Builder setMargin(int leftMargin,int topMargin,int rightMargin, int bottomMargin){
            margin[0] = leftMargin;
            margin[1] = topMargin;
            margin[2] = rightMargin;
            margin[3] = bottomMargin;
            return this;
        }

        public WarningDialog.Builder setDPMargin(int leftMargin,int topMargin,int rightMargin, int bottomMargin){
            margin[0] = UiUtils.dip2px(context,leftMargin);
            margin[1] = UiUtils.dip2px(context,topMargin);
            margin[2] = UiUtils.dip2px(context,rightMargin);
            margin[3] = UiUtils.dip2px(context,bottomMargin);
            return this;
        }

        public WarningDialog.Builder setOnClickListener(OnDialogClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Wired only when a content view is attached and a listener is set.
         */
        public WarningDialog.Builder setOnClick(int... viewIds) { this.viewIds = viewIds; return this; }

        /**
         * The returned dialog keeps a reference to this Builder, so later setter calls on
         * contentView, animator or listener reach it.
         */
        public WarningDialog create() {
            return new WarningDialog(this);
        }
    }

    /**
     * setOnClickListener takes this type, so it overloads the base builder's setter rather than
     * overriding it.
     */
    public interface OnDialogClickListener {
        abstract void onClick(WarningDialog dialog, View view);
    }
}
