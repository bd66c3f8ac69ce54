/*
 * Turns a JSON template of nested layout, image and text nodes into a tree of notification pieces,
 * built as RemoteViews or as inflated Views depending on isRemoteViews. After an init overload
 * stores the fields that go into click intents, parsePushCustomContent builds a 64 dp or 256 dp
 * root frame and hands its first child group to parseChildViews. parseChildViews dispatches each
 * node to the layout, image or text parser, and layouts call back into parseChildViews with their
 * own slot size. Text, colors, images and click targets are looked up by key in the maps object.
 * Image nodes get a placeholder at once and are queued in imageTargetList; handlePushImagesAndShow
 * then loads real images or solid colors through Glide on the main thread, and this is what posts
 * the notification, or it posts it directly when nothing was queued.
 */
package com.yy.pushsvc.template;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.NotificationTarget;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.IImgFailCallback;
import com.yy.pushsvc.R;
import com.yy.pushsvc.facknotification.ScreenClickListener;
import com.yy.pushsvc.util.BitmapUtil;
import com.yy.pushsvc.util.PushLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.ExceptionFormatter;

import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance holds the state of one build: the click fields from init and the image queue filled
 * while parsing, which handlePushImagesAndShow empties. The screen width and inflater are static
 * and shared by all instances.
 */
public class YYPushCustomViewUtil {
    private static final String TAG = "YYPushCustomViewUtil";

    /**
     * The push id, report object and both layout strings are passed unchanged to
     * ClickIntentUtil.getClickIntent for every click intent. They stay null until an init overload
     * sets them, and the four-argument init leaves the report, the layouts and serviceType as they
     * were.
     */
    private String mpushId;
    private JSONObject mreport;
    private String mlayout;
    private String mlargeLayout;
    private String serviceType;
    private String channelType;
    /**
     * Optional. When set, it picks the placeholder image resource for each image node from that
     * node's final width and height, in place of TemplateManager's default.
     */
    private IImgFailCallback imgFailCallback;
    // param for handlePushImages
    private List<YYPushImageTarget> imageTargetList = new ArrayList<>();
    /**
     * Glide requests are posted through this handler so they start on the main thread, whatever
     * thread handlePushImagesAndShow is called on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Chooses the output kind for every parser: true builds RemoteViews from layout resources,
     * false inflates real Views with the static inflater. It is set by init and read throughout a
     * build, so it has to stay fixed for the length of one build.
     */
    private boolean isRemoteViews=true;
    /**
     * Parent given to inflate for the root frame in View mode. It may be null, in which case the
     * root is inflated with no parent.
     */
    public LinearLayout notification_view;
    /**
     * Screen width in dp, measured once by initScreen and then shared by all instances. Zero means
     * it has not been measured yet.
     */
    private static int screenWidth;
    private static LayoutInflater inflater;

    /**
     * Measures only once: when screenWidth is already nonzero nothing is redone, so the inflater
     * keeps the context of the first successful caller. Pixel width divided by density gives dp;
     * for example, 1080 px at density 3.0 gives 360 dp, which becomes the root width handed to the
     * child parsers.
     */
    private static void initScreen(Context context) {

        try {
            if (screenWidth == 0 && context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                //屏幕宽度
                float density = displayMetrics.density;// 屏幕密度（0.75 / 1.0 / 1.5）
                // The int cast truncates: 1080 px at density 2.625 is 411.43, stored as 411.
                screenWidth = (int) (displayMetrics.widthPixels / density);
                inflater = LayoutInflater.from(context);
            }

        } catch (Throwable e) {
            // Any failure, such as a null WindowManager, leaves screenWidth at zero, so the next
            // call measures again.
            PushLog.log(TAG, ".erro= " + e.toString());
        }
    }

    /**
     * Scales the drawable with BitmapUtil.zoomDrawable to width by height and casts the result to
     * BitmapDrawable. Any failure, including the cast, propagates to reSizeDefaultImg, its caller
     * in this class, which catches it.
     */
    private static Bitmap getBitmap(Context context, int id, int width, int height) {
        BitmapDrawable bd = (BitmapDrawable) BitmapUtil.zoomDrawable(context.getResources().getDrawable(id), width, height);
        Bitmap bitmap = bd.getBitmap();
        return bitmap;
    }


    // Parses a list of child views into the given slot of the container.
    private void parseChildViews(int width, int height, Context context, ViewEntity contentView, int viewIndex, JSONObject intData, JSONArray child, JSONObject maps, boolean isDarkMode, int requestCode, long msgId, int clickType) {
        try {
            // An entry that is not a JSON object throws, and the outer catch then skips every
            // entry after it. Errors inside the node parsers are caught there and do not stop this
            // loop. Entries are added to the same slot in array order.
            for (int i = 0; i < child.length(); i++) {
                JSONObject jsObj = child.getJSONObject(i);
                String viewtype = jsObj.optString("viewtype");
                // The node's own size wins when it is positive; a zero or missing size inherits
                // the slot size. For example, in a 180 by 64 slot a text node with width 90 and no
                // height gets 90 by 64.
                int childWidth = jsObj.optInt("width");
                int childHeight = jsObj.optInt("height");
                switch (viewtype) {
                    case "layout":
                        if (childWidth <= 0)
                            childWidth = width;
                        if (childHeight <= 0)
                            childHeight = height;
                        parseLayoutViews(childWidth, childHeight, context, contentView, viewIndex, intData, jsObj, maps, isDarkMode, requestCode, msgId, clickType);
                        break;
                    case "image":
                        // A fill image always takes the whole slot. Its declared size is cleared
                        // so the two checks below replace it; for example, a 50 by 50 fill image
                        // in a 180 by 64 slot becomes 180 by 64.
                        if (jsObj.optString("scaletype").equals("fill")) {

                            childWidth = 0;
                            childHeight = 0;
                        }
                        if (childWidth <= 0)
                            childWidth = width;
                        if (childHeight <= 0)
                            childHeight = height;
                        parseImageViews(childWidth, childHeight, context, contentView, viewIndex, intData, jsObj, maps, isDarkMode, requestCode, msgId, clickType);
                        break;
                    case "text":
                        if (childWidth <= 0)
                            childWidth = width;
                        if (childHeight <= 0)
                            childHeight = height;
                        parseTextViews(childWidth, childHeight, context, contentView, viewIndex, intData, jsObj, maps, isDarkMode, requestCode, msgId, clickType);
                        break;
                    // An unknown or missing viewtype is logged and skipped, so the slot gets
                    // nothing for that entry.
                    default:
                        Log.e("ashawn", "parseChildViews viewtype error");
                        break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the padding object, in dp, into a Rect built in left, top, right, bottom order.
     * Missing sides read as 0 and a null object gives an empty Rect, so callers can subtract it
     * unconditionally. It is used only to size children; parsePadding applies the same values to
     * the view itself.
     */
    private Rect getPadding(JSONObject paddingObj) {
        if (paddingObj != null) {
            try {
                int l = paddingObj.optInt("left");
                int r = paddingObj.optInt("right");
                int t = paddingObj.optInt("top");
                int b = paddingObj.optInt("bottom");
                return new Rect(l, t, r, b);
            } catch (Throwable e) {
                Log.e(TAG, "getPadding: ", e);
            }
        }
        return new Rect();
    }

    /**
     * Resolves the node's classkey and skiplinkkey through the classmap and skiplinkmap in maps.
     * Each becomes an empty string when the key, the map or the entry is missing, and the click
     * intent is built with the instance's init fields. In RemoteViews mode the PendingIntent is
     * bound to R.id.notification_main inside the piece's own layout; in View mode a
     * ScreenClickListener goes on the whole inflated view. A null intent object binds no click; a
     * null maps throws here and is logged.
     */
    private void parseClick(ViewEntity ve, JSONObject intData, JSONObject intJSONObject, JSONObject maps, Context context, int requestCode, int id, long msgId, int clickType) {
        if (intJSONObject != null) {
            try {
                String classkey = intJSONObject.optString("classkey");
                String linkkey = intJSONObject.optString("skiplinkkey");
                JSONObject classmapObj = maps.optJSONObject("classmap");
                JSONObject skiplinkObj = maps.optJSONObject("skiplinkmap");
                String classname = "";
                String skiplinkName = "";
                if (classmapObj != null) {
                    if (!classkey.equals("")) {
                        classname = classmapObj.optString(classkey);
                    }
                }
                if (skiplinkObj != null) {
                    if (!linkkey.equals("")) {
                        skiplinkName = skiplinkObj.optString(linkkey);
                    }
                }

                Intent intent = ClickIntentUtil.getClickIntent(context, intData.toString(), classname, skiplinkName, mpushId, mreport, mlayout, mlargeLayout, requestCode, msgId, clickType, serviceType, channelType);
                if (isRemoteViews) {
                    // Every piece of one notification uses the same requestCode. With
                    // FLAG_UPDATE_CURRENT, a PendingIntent whose intent matches an earlier one
                    // under Intent.filterEquals therefore updates the earlier one's extras instead
                    // of making a separate one.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, CommonHelper.adapterPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                    ve.mRemoteView.setOnClickPendingIntent(R.id.notification_main, contentIntent);
                } else {
                    ve.mView.setOnClickListener(new ScreenClickListener(context, true, intent));
                }

            } catch (Throwable e) {
                Log.e(TAG, "parseClick: ", e);
            }

        }
    }

    /**
     * Builds one image piece and records it for later loading. The imagekey and the color key for
     * the current mode are resolved through imagemap and colormap. The layout is chosen by
     * scaletype and a placeholder is set at once, and the target is then queued in imageTargetList
     * so handlePushImagesAndShow can replace the placeholder. Any exception, such as an
     * unparseable color string, drops the whole piece through the catch.
     */
    private void parseImageViews(int width, int height, Context context, ViewEntity contentView, int viewIndex, JSONObject intData, JSONObject child, JSONObject maps, boolean isDarkMode, int requestCode, long msgId, int clickType) {
        try {
            JSONObject padding = child.optJSONObject("padding");
            JSONObject intJSONObject = child.optJSONObject("intent");
            int notification_image_id = R.id.notification_image_fill;
            YYPushImageTarget imageTarget = new YYPushImageTarget();
            imageTarget.type = child.optString("type");
            String picrul = null;
            String imgkey = child.optString("imagekey");
            // isDarkMode picks the dark or the default color key, so the same node can fill with a
            // different solid color on dark and light notification bars.
            String color = isDarkMode ? child.optString("darkcolorkey") : child.optString("defaultcolorkey");
            JSONObject Imagemap = maps.optJSONObject("imagemap");
            JSONObject colormap = maps.optJSONObject("colormap");
            if (Imagemap != null) {
                if (!imgkey.equals("")) {
                    picrul = Imagemap.optString(imgkey);
                    imageTarget.imageUrl = picrul;
                }
            }
            if (colormap != null) {
                if (!color.equals("")) {
                    // A color key that is missing from colormap falls back to opaque black.
                    // colorvalue stays 0, fully transparent, when the node names no color key or
                    // maps has no colormap.
                    imageTarget.colorvalue = Color.parseColor(colormap.optString(color, "#FF000000"));
                }
            }
            imageTarget.width = child.optInt("width");
            imageTarget.height = child.optInt("height");
            imageTarget.cornerradius = child.optInt("cornerradius");
            RemoteViews remoteView = null;
            ViewEntity viewEntity;
            View view = null;
            String scalerType = child.optString("scaletype");
            // Only centerinside has its own layout. fill, an empty scaletype and any unknown one
            // all use the fill layout and id.
            switch (scalerType) {
                case "centerinside":
                    if (isRemoteViews) {
                        remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_imageview_center);
                    } else {
                        view = inflater.inflate(R.layout.notification_imageview_center, (ViewGroup) contentView.mView, false);
                    }
                    notification_image_id = R.id.notification_image_center;
                    break;
                case "fill":
                default:
                    if (isRemoteViews) {
                        remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_imageview_fill);
                    } else {
                        view = inflater.inflate(R.layout.notification_imageview_fill, (ViewGroup) contentView.mView, false);
                    }
                    notification_image_id = R.id.notification_image_fill;
                    break;
            }

            // For scaletypes other than centerinside, a declared size that is missing or exactly
            // 50 is replaced by the slot size; for example, a declared 50 by 0 in a 120 by 64 slot
            // becomes 120 by 64. A centerinside image keeps its declared size, including 0. A
            // color target then skips drawing, and an image load passes Integer.MIN_VALUE into
            // dpToPx.
            if (!scalerType.equals("centerinside")) {
                if (imageTarget.width <= 0 || imageTarget.width == 50) {
                    imageTarget.width = width;
                }
                if (imageTarget.height <= 0 || imageTarget.height == 50) {
                    imageTarget.height = height;
                }
            }

            imageTarget.id = notification_image_id;
            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);
            imageTarget.remoteViews = viewEntity;
            parsePadding(viewEntity, notification_image_id, padding, context);
            parseClick(viewEntity, intData, intJSONObject, maps, context, requestCode, notification_image_id, msgId, clickType);
            // The placeholder is TemplateManager's default big image unless imgFailCallback
            // supplies one for this target's final width and height.
            int defaultImgId = TemplateManager.getInstance().getDefaultBigImgId();
            if (imgFailCallback != null) {
                defaultImgId = imgFailCallback.getFailImgId(imageTarget.width, imageTarget.height);
            }
            imageTarget.defaultImgId = defaultImgId;
            if (isRemoteViews) {
                // In RemoteViews mode the placeholder is first scaled to the target size. If
                // scaling fails, reSizeDefaultImg returns null and the unscaled resource is set
                // instead.
                Bitmap defaultBitmap = reSizeDefaultImg(context, defaultImgId, imageTarget.width, imageTarget.height);
                if (defaultBitmap != null) {
                    remoteView.setImageViewBitmap(notification_image_id, defaultBitmap);
                } else {
                    remoteView.setImageViewResource(notification_image_id, defaultImgId);
                }
            } else {
                ((ImageView) view).setImageResource(defaultImgId);
            }
            // The piece joins the parent's slot before any image loads, so the notification first
            // shows the placeholder. imageTarget holds the same ViewEntity, so the later load
            // updates this very piece.
            contentView.addView(viewIndex, viewEntity);
            imageTargetList.add(imageTarget);
        } catch (Throwable e) {
            PushLog.log("parseImageViews failed:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the largest power of two that keeps both halved source dimensions above the request,
     * reading the source size from outWidth and outHeight. For a 4000 by 3000 source and a 1000 by
     * 750 request the halves are 2000 by 1500. A sample size of 1 passes both tests and doubles to
     * 2, then 1500/2 = 750 is not above 750, so 2 is returned. A source already within the request
     * returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Dispatches on the node's type: linear and relative go to their parsers with the size
     * unchanged. A missing or unknown type is logged and the node adds nothing.
     */
    private void parseLayoutViews(int width, int height, Context context, ViewEntity contentView, int viewIndex, JSONObject intData, JSONObject childs, JSONObject maps, boolean isDarkMode, int requestCode, long msgId, int clickType) {
        try {
            String type = childs.has("type") ? childs.getString("type") : "";
            switch (type) {
                case "linear":
                    parseLinearLayoutViews(width, height, context, contentView, viewIndex, intData, childs, maps, isDarkMode, requestCode, msgId, clickType);
                    break;
                case "relative":
                    parseRelativeLayoutViews(width, height, context, contentView, viewIndex, intData, childs, maps, isDarkMode, requestCode, msgId, clickType);
                    break;
                default:
                    Log.e("ashawn", "parseLayoutViews type error");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds one text piece from the text found under textkey in textmap, colored through colormap
     * and styled by textstyle. Missing text gives an empty string and a missing color gives 0,
     * which is fully transparent. An unparseable color string throws and the piece is dropped by
     * the catch. The align value chooses both a layout and the TextView id inside it, so the two
     * tables must stay in step key for key.
     */
    private void parseTextViews(int width, int height, Context context, ViewEntity contentView, int viewIndex, JSONObject intData, JSONObject child, JSONObject maps, boolean isDarkMode, int requestCode, long msgId, int clickType) {
        try {
            JSONObject padding = child.optJSONObject("padding");
            JSONObject intJSONObject = child.optJSONObject("intent");
            // singleline defaults to 1. A value of 0 selects the multi-line layout at index 0 of
            // the align table; any other value selects the single-line layout at index 1.
            int single = child.optInt("singleline", 1);
            int notification_text_id;
            String color = isDarkMode ? child.optString("darkcolorkey") : child.optString("defaultcolorkey");
            String textkey = child.optString("textkey");
            int textcolor = 0;
            JSONObject textmap = maps.optJSONObject("textmap");
            JSONObject colormap = maps.optJSONObject("colormap");
            String txt = "";
            if (textmap != null && !textkey.equals("")) {
                txt = textmap.optString(textkey);
            }

            if (colormap != null && !color.equals("")) {
                textcolor = Color.parseColor(colormap.optString(color, "#FF000000"));
            }
            String textstyle = child.optString("textstyle");
            // Font size defaults to 10. RemoteViews mode applies it in dip, while
            // TextView.setTextSize(float) takes sp, so in View mode the size follows the user's
            // font scale.
            int fontsize = child.optInt("fontsize", 10);
            String align = child.optString("align");
            int textViewLayout;
            RemoteViews remoteView = null;
            ViewEntity viewEntity;
            View view = null;
            HashMap<String, Integer[]> alignMap = new HashMap<String, Integer[]>() {{
                put("start", new Integer[]{R.layout.notification_textview_start, R.layout.notification_textview_start_singgleline});
                put("end", new Integer[]{R.layout.notification_textview_end, R.layout.notification_textview_end_singgleline});
                put("center", new Integer[]{R.layout.notification_textview_center, R.layout.notification_textview_center_singleline});
                put("marquee", new Integer[]{R.layout.notification_textview_marquee, R.layout.notification_textview_marquee});
                put("leftTop", new Integer[]{R.layout.notification_textview_left_top, R.layout.notification_textview_left_top_singgleline});
                put("rightTop", new Integer[]{R.layout.notification_textview_right_top, R.layout.notification_textview_right_top_singgleline});
                put("leftBottom", new Integer[]{R.layout.notification_textview_left_bottom, R.layout.notification_textview_left_bottom_singgleline});
                put("rightBottom", new Integer[]{R.layout.notification_textview_right_bottom, R.layout.notification_textview_right_bottom_singgleline});
            }};
            HashMap<String, Integer> idAlignMap = new HashMap<String, Integer>() {{
                put("start", R.id.notification_text_start);
                put("end", R.id.notification_text_end);
                put("center", R.id.notification_text_center);
                put("marquee", R.id.notification_marquee_text);
                put("leftTop", R.id.notification_text_left_top);
                put("rightTop", R.id.notification_text_right_top);
                put("leftBottom", R.id.notification_text_left_bottom);
                put("rightBottom", R.id.notification_text_right_bottom);
            }};
            // An align that is not in the table, including an empty one, falls back to start. For
            // example, align "middle" with singleline 1 gives
            // notification_textview_start_singgleline and notification_text_start. marquee maps to
            // the same layout whatever singleline is.
            if (!alignMap.containsKey(align)) align = "start";
            textViewLayout = single == 0 ? alignMap.get(align)[0] : alignMap.get(align)[1];
            notification_text_id = idAlignMap.get(align);
            String txtStyle = txt;
            SpannableString msp = new SpannableString(txtStyle);
            // The span covers the whole text. An empty or unknown textstyle gets Typeface.NORMAL,
            // the same as "normal".
            switch (textstyle) {
                case "normal":
                    msp.setSpan(new StyleSpan(Typeface.NORMAL), 0, msp.length(), 0);
                    break;
                case "bold":
                    msp.setSpan(new StyleSpan(Typeface.BOLD), 0, msp.length(), 0);
                    break;
                case "italic":
                    msp.setSpan(new StyleSpan(Typeface.ITALIC), 0, msp.length(), 0);
                    break;
                case "bold_italic":
                    msp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, msp.length(), 0);
                    break;
                default:
                    msp.setSpan(new StyleSpan(Typeface.NORMAL), 0, msp.length(), 0);
                    break;
            }

            if (isRemoteViews) {
                remoteView = new RemoteViews(context.getPackageName(), textViewLayout);
                remoteView.setTextColor(notification_text_id, textcolor);
                remoteView.setTextViewTextSize(notification_text_id, TypedValue.COMPLEX_UNIT_DIP, fontsize);
                remoteView.setTextViewText(notification_text_id, msp);
            } else {
                view = inflater.inflate(textViewLayout, (ViewGroup) contentView.mView, false);
                TextView tv = view.findViewById(notification_text_id);
                tv.setTextColor(textcolor);
                tv.setTextSize(fontsize);
                tv.setText(msp);
            }

            // Padding and click use the same text id chosen above, and then the piece is added to
            // the parent's slot.
            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);
            parsePadding(viewEntity, notification_text_id, padding, context);
            parseClick(viewEntity, intData, intJSONObject, maps, context, requestCode, notification_text_id, msgId, clickType);
            contentView.addView(viewIndex, viewEntity);
        } catch (Throwable e) {
            PushLog.log("parseTextViews failed:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Converts each side from dp to px with dpToPx and applies them in left, top, right, bottom
     * order. RemoteViews mode pads the view with layoutId inside the piece's layout; View mode
     * pads the inflated root whatever layoutId is. A null padding object leaves the view as
     * inflated.
     */
    private void parsePadding(ViewEntity viewEntity, int layoutId, JSONObject padding, Context context) {
        if (padding != null) {
            try {
                int l = padding.optInt("left");
                int r = padding.optInt("right");
                int t = padding.optInt("top");
                int b = padding.optInt("bottom");

                if (isRemoteViews) {
                    viewEntity.mRemoteView.setViewPadding(layoutId, dpToPx(context, l), dpToPx(context, t), dpToPx(context, r), dpToPx(context, b));
                } else {
                    viewEntity.mView.setPadding(dpToPx(context, l), dpToPx(context, t), dpToPx(context, r), dpToPx(context, b));
                }
            } catch (Throwable e) {
                Log.e(TAG, "parsePadding: ", e);
            }

        }
    }

    /**
     * Builds a frame whose layout is chosen from align plus the node's width (left and right) or
     * height (top and bottom). It parses the first child group into the frame's inner id, then
     * pads the frame, binds a click and adds it to the parent's slot. The children's space comes
     * from the parent's width and height minus padding, not from the node's own width or height.
     */
    private void parseRelativeLayoutViews(int width, int height, Context context, ViewEntity contentView, int viewIndex, JSONObject intData, JSONObject jsObj, JSONObject maps, boolean isDarkMode, int requestCode, long msgId, int clickType) {
        try {
            PushLog.log("parseRelativeLayoutViews start:" + requestCode);
            String align = jsObj.optString("align");
            int align_width = jsObj.optInt("width");
            int align_height = jsObj.optInt("height");
            JSONObject padding = jsObj.optJSONObject("padding");
            JSONObject intJSONObject = jsObj.optJSONObject("intent");

            int notification_frame_id = R.id.notification_main;
            int notification_frame_container = R.layout.notification_framelayout;
            // Only the exact sizes listed have layouts. A missing key such as width 65, or an
            // align outside the four cases, keeps notification_framelayout with notification_main
            // as the inner slot.
            switch (align) {
                case "right":
                    HashMap<Integer, Integer[]> frameLayoutRight = new HashMap<Integer, Integer[]>() {{
                        put(3, new Integer[]{R.layout.notification_relativelayout_right_width_3, R.id.notification_layout_right_width_3});
                        put(5, new Integer[]{R.layout.notification_relativelayout_right_width_5, R.id.notification_layout_right_width_5});
                        put(10, new Integer[]{R.layout.notification_relativelayout_right_width_10, R.id.notification_layout_right_width_10});
                        put(20, new Integer[]{R.layout.notification_relativelayout_right_width_20, R.id.notification_layout_right_width_20});
                        put(30, new Integer[]{R.layout.notification_relativelayout_right_width_30, R.id.notification_layout_right_width_30});
                        put(40, new Integer[]{R.layout.notification_relativelayout_right_width_40, R.id.notification_layout_right_width_40});
                        put(50, new Integer[]{R.layout.notification_relativelayout_right_width_50, R.id.notification_layout_right_width_50});
                        put(60, new Integer[]{R.layout.notification_relativelayout_right_width_60, R.id.notification_layout_right_width_60});
                        // Width 64 has its own layout but uses the width-60 inner id, and every
                        // layout from 110 up uses the width-100 id, so those layouts must contain
                        // those ids. The other three tables follow the same pattern.
                        put(64, new Integer[]{R.layout.notification_relativelayout_right_width_64, R.id.notification_layout_right_width_60});
                        put(70, new Integer[]{R.layout.notification_relativelayout_right_width_70, R.id.notification_layout_right_width_70});
                        put(80, new Integer[]{R.layout.notification_relativelayout_right_width_80, R.id.notification_layout_right_width_80});
                        put(90, new Integer[]{R.layout.notification_relativelayout_right_width_90, R.id.notification_layout_right_width_90});
                        put(100, new Integer[]{R.layout.notification_relativelayout_right_width_100, R.id.notification_layout_right_width_100});
                        put(110, new Integer[]{R.layout.notification_relativelayout_right_width_110, R.id.notification_layout_right_width_100});
                        put(120, new Integer[]{R.layout.notification_relativelayout_right_width_120, R.id.notification_layout_right_width_100});
                        put(130, new Integer[]{R.layout.notification_relativelayout_right_width_130, R.id.notification_layout_right_width_100});
                        put(140, new Integer[]{R.layout.notification_relativelayout_right_width_140, R.id.notification_layout_right_width_100});
                        put(150, new Integer[]{R.layout.notification_relativelayout_right_width_150, R.id.notification_layout_right_width_100});
                        put(160, new Integer[]{R.layout.notification_relativelayout_right_width_160, R.id.notification_layout_right_width_100});
                        put(170, new Integer[]{R.layout.notification_relativelayout_right_width_170, R.id.notification_layout_right_width_100});
                        put(180, new Integer[]{R.layout.notification_relativelayout_right_width_180, R.id.notification_layout_right_width_100});
                        put(190, new Integer[]{R.layout.notification_relativelayout_right_width_190, R.id.notification_layout_right_width_100});
                        put(200, new Integer[]{R.layout.notification_relativelayout_right_width_200, R.id.notification_layout_right_width_100});
                    }};
                    // Example: align right with width 30 selects
                    // notification_relativelayout_right_width_30 and the inner id
                    // notification_layout_right_width_30.
                    Integer[] framelayoutIDAndLayout = frameLayoutRight.get(align_width);
                    if (framelayoutIDAndLayout != null) {
                        notification_frame_container = framelayoutIDAndLayout[0];
                        notification_frame_id = framelayoutIDAndLayout[1];
                    }
                    break;
                case "left":
                    HashMap<Integer, Integer[]> frameLayoutLeft = new HashMap<Integer, Integer[]>() {{
                        put(3, new Integer[]{R.layout.notification_relativelayout_width_3, R.id.notification_layout_width_3});
                        put(5, new Integer[]{R.layout.notification_relativelayout_width_5, R.id.notification_layout_width_5});
                        put(10, new Integer[]{R.layout.notification_relativelayout_width_10, R.id.notification_layout_width_10});
                        put(20, new Integer[]{R.layout.notification_relativelayout_width_20, R.id.notification_layout_width_20});
                        put(30, new Integer[]{R.layout.notification_relativelayout_width_30, R.id.notification_layout_width_30});
                        put(40, new Integer[]{R.layout.notification_relativelayout_width_40, R.id.notification_layout_width_40});
                        put(50, new Integer[]{R.layout.notification_relativelayout_width_50, R.id.notification_layout_width_50});
                        put(60, new Integer[]{R.layout.notification_relativelayout_width_60, R.id.notification_layout_width_60});
                        put(64, new Integer[]{R.layout.notification_relativelayout_width_64, R.id.notification_layout_width_60});
                        put(70, new Integer[]{R.layout.notification_relativelayout_width_70, R.id.notification_layout_width_70});
                        put(80, new Integer[]{R.layout.notification_relativelayout_width_80, R.id.notification_layout_width_80});
                        put(90, new Integer[]{R.layout.notification_relativelayout_width_90, R.id.notification_layout_width_90});
                        put(100, new Integer[]{R.layout.notification_relativelayout_width_100, R.id.notification_layout_width_100});
                        put(110, new Integer[]{R.layout.notification_relativelayout_width_110, R.id.notification_layout_width_100});
                        put(120, new Integer[]{R.layout.notification_relativelayout_width_120, R.id.notification_layout_width_100});
                        put(130, new Integer[]{R.layout.notification_relativelayout_width_130, R.id.notification_layout_width_100});
                        put(140, new Integer[]{R.layout.notification_relativelayout_width_140, R.id.notification_layout_width_100});
                        put(150, new Integer[]{R.layout.notification_relativelayout_width_150, R.id.notification_layout_width_100});
                        put(160, new Integer[]{R.layout.notification_relativelayout_width_160, R.id.notification_layout_width_100});
                        put(170, new Integer[]{R.layout.notification_relativelayout_width_170, R.id.notification_layout_width_100});
                        put(180, new Integer[]{R.layout.notification_relativelayout_width_180, R.id.notification_layout_width_100});
                        put(190, new Integer[]{R.layout.notification_relativelayout_width_190, R.id.notification_layout_width_100});
                        put(200, new Integer[]{R.layout.notification_relativelayout_width_200, R.id.notification_layout_width_100});
                    }};
                    Integer[] framelayoutIDAndLayoutLeft = frameLayoutLeft.get(align_width);
                    if (framelayoutIDAndLayoutLeft != null) {
                        notification_frame_container = framelayoutIDAndLayoutLeft[0];
                        notification_frame_id = framelayoutIDAndLayoutLeft[1];
                    }
                    break;
                case "bottom":
                    HashMap<Integer, Integer[]> frameLayoutBootom = new HashMap<Integer, Integer[]>() {{
                        put(3, new Integer[]{R.layout.notification_relativelayout_bottom_height_3, R.id.notification_layout_bottom_height_3});
                        put(5, new Integer[]{R.layout.notification_relativelayout_bottom_height_5, R.id.notification_layout_bottom_height_5});
                        put(10, new Integer[]{R.layout.notification_relativelayout_bottom_height_10, R.id.notification_layout_bottom_height_10});
                        put(20, new Integer[]{R.layout.notification_relativelayout_bottom_height_20, R.id.notification_layout_bottom_height_20});
                        put(30, new Integer[]{R.layout.notification_relativelayout_bottom_height_30, R.id.notification_layout_bottom_height_30});
                        put(40, new Integer[]{R.layout.notification_relativelayout_bottom_height_40, R.id.notification_layout_bottom_height_40});
                        put(50, new Integer[]{R.layout.notification_relativelayout_bottom_height_50, R.id.notification_layout_bottom_height_50});
                        put(60, new Integer[]{R.layout.notification_relativelayout_bottom_height_60, R.id.notification_layout_bottom_height_60});
                        put(64, new Integer[]{R.layout.notification_relativelayout_bottom_height_64, R.id.notification_layout_bottom_height_60});
                        put(70, new Integer[]{R.layout.notification_relativelayout_bottom_height_70, R.id.notification_layout_bottom_height_70});
                        put(80, new Integer[]{R.layout.notification_relativelayout_bottom_height_80, R.id.notification_layout_bottom_height_80});
                        put(90, new Integer[]{R.layout.notification_relativelayout_bottom_height_90, R.id.notification_layout_bottom_height_90});
                        put(100, new Integer[]{R.layout.notification_relativelayout_bottom_height_100, R.id.notification_layout_bottom_height_100});
                        put(110, new Integer[]{R.layout.notification_relativelayout_bottom_height_110, R.id.notification_layout_bottom_height_100});
                        put(120, new Integer[]{R.layout.notification_relativelayout_bottom_height_120, R.id.notification_layout_bottom_height_100});
                        put(130, new Integer[]{R.layout.notification_relativelayout_bottom_height_130, R.id.notification_layout_bottom_height_100});
                        put(140, new Integer[]{R.layout.notification_relativelayout_bottom_height_140, R.id.notification_layout_bottom_height_100});
                        put(150, new Integer[]{R.layout.notification_relativelayout_bottom_height_150, R.id.notification_layout_bottom_height_100});
                        put(160, new Integer[]{R.layout.notification_relativelayout_bottom_height_160, R.id.notification_layout_bottom_height_100});
                        put(170, new Integer[]{R.layout.notification_relativelayout_bottom_height_170, R.id.notification_layout_bottom_height_100});
                        put(180, new Integer[]{R.layout.notification_relativelayout_bottom_height_180, R.id.notification_layout_bottom_height_100});
                        put(190, new Integer[]{R.layout.notification_relativelayout_bottom_height_190, R.id.notification_layout_bottom_height_100});
                        put(200, new Integer[]{R.layout.notification_relativelayout_bottom_height_200, R.id.notification_layout_bottom_height_100});
                    }};

                    // Top and bottom look up by height instead. For example, align bottom with
                    // height 64 selects the bottom_height_64 layout and the bottom_height_60 id.
                    Integer[] framelayoutIDAndLayoutBottom = frameLayoutBootom.get(align_height);
                    if (framelayoutIDAndLayoutBottom != null) {
                        notification_frame_container = framelayoutIDAndLayoutBottom[0];
                        notification_frame_id = framelayoutIDAndLayoutBottom[1];
                    }
                    break;
                case "top":
                    HashMap<Integer, Integer[]> frameLayoutTop = new HashMap<Integer, Integer[]>() {{
                        put(3, new Integer[]{R.layout.notification_relativelayout_height_3, R.id.notification_layout_height_3});
                        put(5, new Integer[]{R.layout.notification_relativelayout_height_5, R.id.notification_layout_height_5});
                        put(10, new Integer[]{R.layout.notification_relativelayout_height_10, R.id.notification_layout_height_10});
                        put(20, new Integer[]{R.layout.notification_relativelayout_height_20, R.id.notification_layout_height_20});
                        put(30, new Integer[]{R.layout.notification_relativelayout_height_30, R.id.notification_layout_height_30});
                        put(40, new Integer[]{R.layout.notification_relativelayout_height_40, R.id.notification_layout_height_40});
                        put(50, new Integer[]{R.layout.notification_relativelayout_height_50, R.id.notification_layout_height_50});
                        put(60, new Integer[]{R.layout.notification_relativelayout_height_60, R.id.notification_layout_height_60});
                        put(64, new Integer[]{R.layout.notification_relativelayout_height_64, R.id.notification_layout_height_60});
                        put(70, new Integer[]{R.layout.notification_relativelayout_height_70, R.id.notification_layout_height_70});
                        put(80, new Integer[]{R.layout.notification_relativelayout_height_80, R.id.notification_layout_height_80});
                        put(90, new Integer[]{R.layout.notification_relativelayout_height_90, R.id.notification_layout_height_90});
                        put(100, new Integer[]{R.layout.notification_relativelayout_height_100, R.id.notification_layout_height_100});
                        put(110, new Integer[]{R.layout.notification_relativelayout_height_110, R.id.notification_layout_height_100});
                        put(120, new Integer[]{R.layout.notification_relativelayout_height_120, R.id.notification_layout_height_100});
                        put(130, new Integer[]{R.layout.notification_relativelayout_height_130, R.id.notification_layout_height_100});
                        put(140, new Integer[]{R.layout.notification_relativelayout_height_140, R.id.notification_layout_height_100});
                        put(150, new Integer[]{R.layout.notification_relativelayout_height_150, R.id.notification_layout_height_100});
                        put(160, new Integer[]{R.layout.notification_relativelayout_height_160, R.id.notification_layout_height_100});
                        put(170, new Integer[]{R.layout.notification_relativelayout_height_170, R.id.notification_layout_height_100});
                        put(180, new Integer[]{R.layout.notification_relativelayout_height_180, R.id.notification_layout_height_100});
                        put(190, new Integer[]{R.layout.notification_relativelayout_height_190, R.id.notification_layout_height_100});
                        put(200, new Integer[]{R.layout.notification_relativelayout_height_200, R.id.notification_layout_height_100});
                    }};

                    Integer[] framelayoutIDAndLayoutTop = frameLayoutTop.get(align_height);
                    if (framelayoutIDAndLayoutTop != null) {
                        notification_frame_container = framelayoutIDAndLayoutTop[0];
                        notification_frame_id = framelayoutIDAndLayoutTop[1];
                    }
                    break;
                default:
                    break;
            }

            RemoteViews remoteView = null;
            ViewEntity viewEntity;
            View view = null;

            if (isRemoteViews) {
                remoteView = new RemoteViews(context.getPackageName(), notification_frame_container);
            } else {
                view = inflater.inflate(notification_frame_container, (ViewGroup) contentView.mView, false);
            }

            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);

            JSONArray childs = jsObj.optJSONArray("childs");
            if (childs != null) {
                // Only the first inner array of childs is read and any later groups are ignored.
                // An empty childs array throws here, and the catch then drops the whole frame.
                JSONArray arr = childs.getJSONArray(0);
                if (arr.length() > 0) {
                    Rect pd = getPadding(padding);
                    // Padding shrinks the children's space: a 360 by 64 parent with left 8, right
                    // 8, top 4 and bottom 4 gives children 344 by 56.
                    int width_child = width - pd.left - pd.right;
                    int height_child = height - pd.top - pd.bottom;
                    parseChildViews(width_child, height_child, context, viewEntity, notification_frame_id, intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                }
            }
            parsePadding(viewEntity, notification_frame_id, padding, context);
            parseClick(viewEntity, intData, intJSONObject, maps, context, requestCode, notification_frame_id, msgId, clickType);
            contentView.addView(viewIndex, viewEntity);
        } catch (Exception e) {
            Log.e(TAG, "parseRelativeLayoutViews: ", e);
        }

    }


    /**
     * Splits the parent's space, minus padding, into 2 or 3 equal slots along direction, and
     * parses childs[i] into slot i. A group index beyond the length of the childs array leaves
     * that slot empty. Sizes 2 and 3 use dedicated horizontal or vertical layouts. Any other size,
     * including a missing size read as 0, and any unknown direction give a single frame whose
     * children are not parsed.
     */
    private void parseLinearLayoutViews(int width, int height, Context context, ViewEntity contentView, int viewIndex, JSONObject intData, JSONObject childs, JSONObject maps, boolean isDarkMode, int requestCode, long msgId, int clickType) {

        RemoteViews remoteView = null;
        ViewEntity viewEntity;
        View view = null;
        try {
            String direction = childs.optString("direction");
            int size = childs.optInt("size");
            JSONObject padding = childs.optJSONObject("padding");
            JSONObject jsObj = childs.optJSONObject("intent");
            int linnerResId = R.id.notification_main;
            // Holds the slot ids of the chosen layout; index i receives child group i.
            int[] viewIds = new int[3];
            int linnerLayout = R.layout.notification_linearlayout_horizontal2;
            Rect pd = getPadding(padding);
            int width_child = width - pd.left - pd.right;
            int height_child = height - pd.top - pd.bottom;
            switch (direction) {
                case "horizontal":
                    switch (size) {
                        // default sits above case 1, so every size other than 2 or 3 falls through
                        // to the single-frame branch.
                        default:
                        case 1:
                            linnerLayout = R.layout.notification_framelayout;
                            linnerResId = 0;
                            if (isRemoteViews) {
                                remoteView = new RemoteViews(context.getPackageName(), linnerLayout);
                            } else {
                                view = inflater.inflate(linnerLayout, (ViewGroup) contentView.mView, false);
                            }
                            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);

                            break;
                        case 2:
                            linnerLayout = R.layout.notification_linearlayout_horizontal2;
                            linnerResId = R.id.notification_horizontal2;


                            if (isRemoteViews) {
                                remoteView = new RemoteViews(context.getPackageName(), linnerLayout);
                            } else {
                                view = inflater.inflate(linnerLayout, (ViewGroup) contentView.mView, false);
                            }

                            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);

                            viewIds[0] = R.id.notification_horizontal2_0;
                            JSONArray arr1 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arr1.length() > 0) {
                                JSONArray arr = arr1.getJSONArray(0);
                                if (arr.length() > 0) {
                                    // Horizontal slots split the width with integer division: a
                                    // 344 dp wide area gives two 172 dp slots.
                                    parseChildViews(width_child / 2, height_child, context, viewEntity, viewIds[0], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            viewIds[1] = R.id.notification_horizontal2_1;
                            JSONArray arr2 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arr2.length() > 1) {
                                JSONArray arr = arr2.getJSONArray(1);
                                if (arr.length() > 0) {
                                    parseChildViews(width_child / 2, height_child, context, viewEntity, viewIds[1], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            break;
                        case 3:
                            linnerLayout = R.layout.notification_linearlayout_horizontal3;
                            linnerResId = R.id.notification_horizontal3;

                            if (isRemoteViews) {
                                remoteView = new RemoteViews(context.getPackageName(), linnerLayout);
                            } else {
                                view = inflater.inflate(linnerLayout, (ViewGroup) contentView.mView, false);
                            }

                            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);

                            viewIds[0] = R.id.notification_horizontal3_0;
                            JSONArray arrh0 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arrh0.length() > 0) {
                                JSONArray arr = arrh0.getJSONArray(0);
                                if (arr.length() > 0) {
                                    // With three slots, 344 / 3 gives 114 dp each, leaving 2 dp
                                    // unassigned.
                                    parseChildViews(width_child / 3, height_child, context, viewEntity, viewIds[0], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            viewIds[1] = R.id.notification_horizontal3_1;
                            JSONArray arrh1 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arrh1.length() > 1) {
                                JSONArray arr = arrh1.getJSONArray(1);
                                if (arr.length() > 0) {
                                    parseChildViews(width_child / 3, height_child, context, viewEntity, viewIds[1], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            viewIds[2] = R.id.notification_horizontal3_2;
                            JSONArray arrh2 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arrh2.length() > 2) {
                                JSONArray arr = arrh2.getJSONArray(2);
                                if (arr.length() > 0) {
                                    parseChildViews(width_child / 3, height_child, context, viewEntity, viewIds[2], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            break;
                    }
                    break;
                case "vertical":
                    switch (size) {
                        default:
                        case 1:
                            linnerLayout = R.layout.notification_framelayout;
                            linnerResId = 0;
                            if (isRemoteViews) {
                                remoteView = new RemoteViews(context.getPackageName(), linnerLayout);
                            } else {
                                view = inflater.inflate(linnerLayout, (ViewGroup) contentView.mView, false);
                            }

                            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);

                            break;
                        case 2:
                            linnerLayout = R.layout.notification_linearlayout_vertical2;
                            linnerResId = R.id.notification_vertical2;

                            if (isRemoteViews) {
                                remoteView = new RemoteViews(context.getPackageName(), linnerLayout);
                            } else {
                                view = inflater.inflate(linnerLayout, (ViewGroup) contentView.mView, false);
                            }

                            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);

                            viewIds[0] = R.id.notification_vertical2_0;
                            JSONArray arr1 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arr1.length() > 0) {
                                JSONArray arr = arr1.getJSONArray(0);
                                if (arr.length() > 0) {
                                    // Vertical slots split the height instead: a 248 dp high area
                                    // gives 124 dp per slot, or 82 dp with size 3.
                                    parseChildViews(width_child, height_child / 2, context, viewEntity, viewIds[0], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            viewIds[1] = R.id.notification_vertical2_1;
                            JSONArray arr2 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arr2.length() > 1) {
                                JSONArray arr = arr2.getJSONArray(1);
                                if (arr.length() > 0) {
                                    parseChildViews(width_child, height_child / 2, context, viewEntity, viewIds[1], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            break;
                        case 3:
                            linnerResId = R.id.notification_vertical3;
                            linnerLayout = R.layout.notification_linearlayout_vertical3;
                            if (isRemoteViews) {
                                remoteView = new RemoteViews(context.getPackageName(), linnerLayout);
                            } else {
                                view = inflater.inflate(linnerLayout, (ViewGroup) contentView.mView, false);
                            }

                            viewEntity = new ViewEntity(remoteView, view,isRemoteViews);

                            viewIds[0] = R.id.notification_vertical3_0;
                            JSONArray arrh0 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arrh0.length() > 0) {
                                JSONArray arr = arrh0.getJSONArray(0);
                                if (arr.length() > 0) {
                                    parseChildViews(width_child, height_child / 3, context, viewEntity, viewIds[0], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            viewIds[1] = R.id.notification_vertical3_1;
                            JSONArray arrh1 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arrh1.length() > 1) {
                                JSONArray arr = arrh1.getJSONArray(1);
                                if (arr.length() > 0) {
                                    parseChildViews(width_child, height_child / 3, context, viewEntity, viewIds[1], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            viewIds[2] = R.id.notification_vertical3_2;
                            JSONArray arrh2 = childs.has("childs") ? childs.getJSONArray("childs") : new JSONArray();
                            if (arrh2.length() > 2) {
                                JSONArray arr = arrh2.getJSONArray(2);
                                if (arr.length() > 0) {
                                    parseChildViews(width_child, height_child / 3, context, viewEntity, viewIds[2], intData, arr, maps, isDarkMode, requestCode, msgId, clickType);
                                }
                            }
                            break;
                    }
                    break;
                default:
                    // An unknown or missing direction also yields an empty frame, but its padding
                    // targets notification_main instead of 0.
                    linnerLayout = R.layout.notification_framelayout;
                    linnerResId = R.id.notification_main;
                    if (isRemoteViews) {
                        remoteView = new RemoteViews(context.getPackageName(), linnerLayout);
                    } else {
                        view = inflater.inflate(linnerLayout, (ViewGroup) contentView.mView, false);
                    }

                    viewEntity = new ViewEntity(remoteView, view,isRemoteViews);
                    break;
            }


            // The piece added to the parent wraps the same RemoteViews or View the children were
            // parsed into, and its padding targets the outer layout id chosen above.
            ViewEntity v = new ViewEntity(remoteView, view,isRemoteViews);
            parsePadding(v, linnerResId, padding, context);
            parseClick(v, intData, jsObj, maps, context, requestCode, linnerResId, msgId, clickType);
            contentView.addView(viewIndex, v);
        } catch (Throwable e) {
            PushLog.log("parseLinearLayoutViews failed:" + Log.getStackTraceString(e));
        }
    }


    /**
     * Encodes at JPEG quality 100. JPEG carries no alpha channel, so the bytes hold only the
     * color's RGB.
     */
    private byte[] bitmap2Bytes(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return output.toByteArray();
    }

    /**
     * Consumes the imageTargetList built by the preceding parse. For each queued target, a Glide
     * request is posted to the main thread that rounds corners by cornerradius and sizes to the
     * target's size in px. With a notification, each result goes into a Glide NotificationTarget,
     * which updates the RemoteViews and posts the notification under tag "Default" and the given
     * id, so it is re-posted once per loaded image. Without one, the result is set on the inflated
     * ImageView.
     */
    public void handlePushImagesAndShow(final Context context, final Notification notification, int id) {
        try {
            // handle imgs
            if (imageTargetList.size() > 0) {
                PushLog.log("YYPushCustomViewUtil", "handlePushImagesAndShow imgSize=" + imageTargetList.size());
                for (final YYPushImageTarget imageTarget : imageTargetList) {
                    // Negative corner radii are clamped to 0.
                    int cornerradius = imageTarget.cornerradius <= 0 ? 0 : imageTarget.cornerradius;
                    Log.i("handlePushImages", imageTarget.width + "*" + imageTarget.height);
                    final int radius = cornerradius;
                    switch (imageTarget.type) {
                        case "image":
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-positive size is replaced by Integer.MIN_VALUE before
                                    // dpToPx; positive sizes become px, for example 120 dp at
                                    // density 3.0 becomes 360 px.
                                    RequestOptions requestOptions = ((RequestOptions) RequestOptions.bitmapTransform(new RoundTransform(radius)).
                                            override(
                                                    dpToPx(context, imageTarget.width > 0 ? imageTarget.width : Integer.MIN_VALUE),
                                                    dpToPx(context, imageTarget.height > 0 ? imageTarget.height : Integer.MIN_VALUE))).
                                            lock();

                                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).
                                            asBitmap().
                                            load(imageTarget.imageUrl).
                                            apply(requestOptions);

                                    if (notification != null) {
                                        // NotificationTarget sets the bitmap on imageTarget.id
                                        // inside this target's RemoteViews and then notifies with
                                        // tag "Default" and this id. That is how the notification
                                        // appears when images were queued.
                                        requestBuilder.into(new NotificationTarget(context, imageTarget.width, imageTarget.height, imageTarget.id, imageTarget.remoteViews.mRemoteView, notification, id, "Default"));

                                    } else {
                                        requestBuilder.into((ImageView) imageTarget.remoteViews.mView);
                                    }
                                }
                            });
                            break;
                        case "color":
                        default:
                            // any type other than "image" is drawn as a solid color
                            if (imageTarget.width <= 0 || imageTarget.height <= 0) {
                                break;
                            }
                            // The fill bitmap is built at the px size before posting; for example,
                            // 120 by 64 dp at density 2.0 gives 240 by 128 px. It is filled with
                            // the ARGB value from parseImageViews.
                            final Bitmap bitmap = Bitmap.createBitmap(dpToPx(context, imageTarget.width), dpToPx(context, imageTarget.height), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(imageTarget.colorvalue);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    RequestOptions requestOptions = ((RequestOptions) RequestOptions.bitmapTransform(new RoundTransform(radius)).
                                            override(
                                                    dpToPx(context, imageTarget.width > 0 ? imageTarget.width : Integer.MIN_VALUE),
                                                    dpToPx(context, imageTarget.height > 0 ? imageTarget.height : Integer.MIN_VALUE))).
                                            lock();
                                    // Encoding to bytes and loading them through Glide sends the
                                    // solid color through the same rounding transform and target
                                    // as a downloaded image.
                                    byte[] bytes = bitmap2Bytes(bitmap);

                                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).
                                            asBitmap().
                                            load(bytes).
                                            apply(requestOptions);

                                    if (notification != null) {
                                        requestBuilder.into(new NotificationTarget(context, imageTarget.width, imageTarget.height, imageTarget.id, imageTarget.remoteViews.mRemoteView, notification, id, "Default"));
                                    } else {
                                        requestBuilder.into((ImageView) imageTarget.remoteViews.mView);
                                    }
                                }
                            });
                            break;
                    }
                }
                // Each posted runnable keeps its own reference to its target, so clearing the list
                // here does not cancel them. It only stops the same targets from being handled
                // again by a later call.
                imageTargetList.clear();
            } else if (notification != null) {
                // Without images no NotificationTarget posts it, so it is posted here under the same tag and id.
                NotificationManagerCompat.from(context).notify("Default", id, notification);
            }
            PushLog.log(TAG, ".notify id=" + id);
        } catch (Throwable e) {
            PushLog.log(TAG, ".erro= " + e.toString());

        }
    }

    /**
     * Returns the placeholder scaled to w by h, or null when scaling throws, for example when the
     * scaled drawable is not a BitmapDrawable; the caller then sets the plain resource id.
     */
    private Bitmap reSizeDefaultImg(Context context, int imgId, int w, int h) {
        try {
            return getBitmap(context, imgId, w, h);
        } catch (Throwable e) {
            PushLog.log(TAG, ExceptionFormatter.format(e, new StringBuilder("- reSizeDefaultImg: ")));
        }
        return null;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds
     * non-negative values to the nearest pixel. 3 dp at density 2.75 is 8.25, plus 0.5 is 8.75,
     * giving 8; 10 dp at 1.5 gives 15.5 and then 15. A null context returns -1.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The inverse of dpToPx with the same half-up rounding: 176 px at density 2.75 gives 64.5 and
     * then 64 dp. A null context returns -1.
     */
    private int pxToDp(Context context, float px) {
        if (context == null) {
            return -1;
        }
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets only the push id, channel type, output mode and placeholder callback. The report, both
     * layout strings and serviceType keep their previous values, null on a fresh instance, and go
     * into every click intent that way.
     */
    public void init(String mPushId, String channelType, boolean isRemoteViews, IImgFailCallback imgFailCallback) {
        this.mpushId = mPushId;
        this.channelType = channelType;
        this.isRemoteViews = isRemoteViews;
        this.imgFailCallback = imgFailCallback;
    }

    /**
     * Stores every field the click intents read, so it has to be called before
     * parsePushCustomContent for the intents to carry these values.
     */
    public void init(String mPushId, JSONObject report, String layout, String largeLayout, String serviceType, String channelType, boolean isRemoteViews, IImgFailCallback imgFailCallback) {
        this.mpushId = mPushId;
        this.mreport = report;
        this.mlayout = layout;
        this.mlargeLayout = largeLayout;
        this.serviceType = serviceType;
        this.channelType = channelType;
        this.isRemoteViews = isRemoteViews;
        this.imgFailCallback = imgFailCallback;
    }

    /**
     * Entry point for one notification body. It measures the screen once, builds the root frame
     * 256 dp high when isLarge and 64 dp otherwise, and binds the template's top-level click. It
     * then parses the first child group into R.id.notification_main, using the screen width in dp
     * and that height. It returns the root ViewEntity, with any image pieces queued for
     * handlePushImagesAndShow. A JSON or parsing error at this level, such as content that is not
     * an object or a template without childs, returns null.
     */
    public ViewEntity  parsePushCustomContent(Context context, JSONObject intData, String content,  JSONObject maps, boolean isLarge, int requestCode, long msgId, int clickType) {
        RemoteViews contentView = null;
        View view = null;
        int layoutHeight = 0;
        try {
            // Must run first: it fills the static inflater used for View-mode inflation and the
            // width used below. If measuring failed, screenWidth stays 0, and in View mode the
            // null inflater makes the inflate below fail into the catch.
            initScreen(context);
            if (isLarge) {
                if (isRemoteViews) {
                    contentView = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout_256dp);
                } else {
                    view = inflater.inflate(R.layout.notification_framelayout_256dp, notification_view, false);
                }


                layoutHeight = 256;
            } else {
                if (isRemoteViews) {
                    contentView = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout_64dp);
                } else {
                    view = inflater.inflate(R.layout.notification_framelayout_64dp, notification_view, false);
                }

                layoutHeight = 64;
            }


        } catch (Throwable e) {
            PushLog.log(TAG, ".erro= " + e.toString());

        }

        PushLog.log("width=" + screenWidth + ",height=" + layoutHeight);
        // Dark mode is decided once per notification and selects darkcolorkey over defaultcolorkey
        // in every text and image node below.
        boolean isDark = new NoficationBar().isDarkNotificationBar(context);

        try {
            JSONObject json = new JSONObject(content);

            JSONArray childs = json.optJSONArray("childs");


            // Root-level click, resolved with the same lookup as parseClick and bound to the root
            // frame's notification_main with the same requestCode. Child nodes with their own
            // intent bind it on their own pieces.
            JSONObject intJSONObject = json.optJSONObject("intent");
            if (intJSONObject != null) {

                String classkey = intJSONObject.optString("classkey");
                String linkkey = intJSONObject.optString("skiplinkkey");

                JSONObject classmapObj = maps.optJSONObject("classmap");
                JSONObject skiplinkObj = maps.optJSONObject("skiplinkmap");

                String classname = "";
                String skiplinkName = "";
                if (classmapObj != null) {
                    if (!classkey.equals("")) {
                        classname = classmapObj.optString(classkey);
                    }
                }
                if (skiplinkObj != null) {
                    if (!linkkey.equals("")) {
                        skiplinkName = skiplinkObj.optString(linkkey);
                    }
                }

                Intent intent = ClickIntentUtil.getClickIntent(context, intData.toString(), classname, skiplinkName, mpushId, mreport, mlayout, mlargeLayout, requestCode, msgId, clickType, serviceType, channelType);

                if (isRemoteViews) {
                    PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, CommonHelper.adapterPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                    contentView.setOnClickPendingIntent(R.id.notification_main, contentIntent);
                } else {
                    view.setOnClickListener(new ScreenClickListener(context, true, intent));
                }
            }
            ViewEntity viewEntity = new ViewEntity(contentView, view,isRemoteViews);
            // Only childs[0] is parsed; an empty childs array returns the root frame with no
            // pieces.
            if (childs.length() > 0) {
                JSONArray arr1 = childs.getJSONArray(0);
                if (arr1.length() > 0) {
                    parseChildViews(
                            screenWidth,
                            layoutHeight,
                            context,
                            viewEntity,
                            R.id.notification_main,
                            intData,
                            arr1, maps, isDark,
                            requestCode, msgId, clickType);
                }
            }
            return viewEntity;

        } catch (Exception e) {
            return null;
        }

    }

}
