/*
 * Hosts a face-makeup editing screen. It decodes the chosen image, scaling small ones up, runs
 * face detection on a copy, and when points come back it builds a MakeupEffects whose filter the
 * GPUImageView renders. Each makeup category has a horizontal color list, with an adapter created
 * once, and most have an intensity seek bar; choosing a tab goes through applyTabStyle and
 * showTabPanel, which slide the matching panel in and the previous one out. SmoothTask,
 * LoadImageTask and SaveImageTask run on the thread pool, each held in a field so a newer request
 * cancels the older one and onDestroy cancels all three. The visibility of progressBar acts as a
 * shared busy flag that gates several of these actions, while captureImage, which refuses the main
 * thread, forces the GL view to the bitmap's size, reads its pixels back through semaphores and
 * can save the result to the gallery.
 */
package valnofen.xx.face.make.up.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloudream.ishow.algorithm.Feature;
import com.cloudream.ishow.gpuimage.GPUImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.l;
import com.wang.avi.AVLoadingIndicatorView;
import com.xw.repo.BubbleSeekBar;

import valnofen.xx.face.make.up.R;
import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.component.TouchImageView;

import java.nio.IntBuffer;
import java.util.concurrent.Semaphore;

import unnamed.BlushDefaults;
import unnamed.SizeReadyListener;
import unnamed.RenderReleaseTask;
import unnamed.PixelReadTask;
import unnamed.ViewResetTask;
import unnamed.ViewUtils;
import unnamed.FilterAdapter;
import unnamed.MakeupActivity;
import unnamed.FilterIds;
import unnamed.FilterTypes;
import unnamed.MakeupEffects;
import unnamed.ColorPalette;
import unnamed.TabSelectListener;
import unnamed.SmoothTask;
import unnamed.LoadImageTask;
import unnamed.SaveImageTask;
import unnamed.LayoutListener;
import unnamed.AdDoneCallback;
import unnamed.AdBackCallback;
import unnamed.TabIndexMap;
import unnamed.TabIds;
import unnamed.SeekBarListener;
import unnamed.CompareTouchListener;
import unnamed.NoFaceFallback;
import unnamed.FilterSelectListener;
import unnamed.LipstickSelectListener;
import unnamed.BlushSelectListener;
import unnamed.EyeBrowSelectListener;
import unnamed.EyeLashSelectListener;
import unnamed.IrisSelectListener;
import unnamed.EyeShadowSelectListener;
import unnamed.TabAnimator;
import unnamed.SlideInListener;
import unnamed.FilterLoader;
import unnamed.ImageUtils;

/**
 * The host must be a MakeupActivity, because onCreateView casts to it. The arguments must carry a
 * SELECTED_IMAGES string, because onViewCreated uses the path without a null check.
 */
public class MakeupFrag extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields, so they are null before then. Several
     * are public so code outside this class can reach them directly.
     */
    @BindView(R.id.sbSmooth) public BubbleSeekBar sbSmooth;
    @BindView(R.id.sbLipstick) public BubbleSeekBar sbLipstick;
    @BindView(R.id.sbBlush) public BubbleSeekBar sbBlush;
    @BindView(R.id.sbEyeBrow) public BubbleSeekBar sbEyeBrow;
    @BindView(R.id.sbEyeLash) public BubbleSeekBar sbEyeLash;
    @BindView(R.id.sbEyeShadow) public BubbleSeekBar sbEyeShadow;
    @BindView(R.id.tabLayout) public TabLayout tabLayout;
    @BindView(R.id.ivImage) public TouchImageView ivImage;
    @BindView(R.id.ivInstafilter) public GPUImageView ivInstafilter;
    @BindView(R.id.rvFilters) RecyclerView rvFilters;
    @BindView(R.id.rvLipstick) RecyclerView rvLipstick;
    @BindView(R.id.rvBlush) RecyclerView rvBlush;
    @BindView(R.id.rvEyeBrow) RecyclerView rvEyeBrow;
    @BindView(R.id.rvEyeLash) RecyclerView rvEyeLash;
    @BindView(R.id.rvIris) RecyclerView rvIris;
    @BindView(R.id.rvEyeShadow) RecyclerView rvEyeShadow;
    /**
     * Its visibility doubles as the busy flag: applySmooth, loadImage, the beauty button, the done
     * button and a non-preview saveImage all do nothing while it is VISIBLE. The same view is also
     * handed to the filter adapter and to every color adapter.
     */
    @BindView(R.id.progress) public AVLoadingIndicatorView progressBar;
    @BindView(R.id.bottom_toolbar) public View bottomToolbar;
    @BindView(R.id.viewSparkleEffect) public View viewSparkleEffect;
    @BindView(R.id.beautyAuto) LinearLayout beautyAuto;
    @BindView(R.id.imgCompare) public View imgCompare;
    @BindView(R.id.fl_main) FrameLayout flMain;

    /**
     * Holds the decoded image, rescaled when it is small. Its width and height set the size that
     * captureImage renders at, while face detection and MakeupEffects receive a mutable copy
     * instead of this object.
     */
    private Bitmap sourceBitmap;
    /**
     * Result of Feature.detectFace. An empty array makes onViewCreated show a toast, post
     * NoFaceFallback and return before any panel is set up.
     */
    private PointF[] facePoints;
    /**
     * Comes from the SELECTED_IMAGES argument. A digits-only value is parsed as a resource id, and
     * any other value is decoded as a file path.
     */
    private String imagePath;
    /**
     * This field is written and read only through the static setImageSize and getImageSize
     * bridges.
     */
    private Point imageSize;

    private ImageUtils imageUtils;
    private ColorPalette colorPalette;
    /**
     * Each adapter is built on the first onViewCreated and then kept. A recreated view reattaches
     * the same adapter, and the default seeding of effects inside the null checks runs only once.
     */
    private FilterAdapter filterAdapter;
    private ColorAdapter lipstickAdapter;
    private ColorAdapter blushAdapter;
    private ColorAdapter eyeBrowAdapter;
    private ColorAdapter eyeShadowAdapter;
    private ColorAdapter eyeLashAdapter;
    private ColorAdapter irisAdapter;

    /**
     * Created on the first successful face detection and kept across view recreation. Adapter
     * setup writes default colors into its public fields, and showTabPanel reads those fields to
     * decide which intensity bar to show.
     */
    private MakeupEffects effects;
    private l interstitialAd;
    /**
     * Hold the most recently started tasks. Starting a new one calls cancel(true) on the one it
     * replaces, and onDestroy cancels whichever are still held.
     */
    private AsyncTask smoothTask;
    private AsyncTask loadImageTask;
    private AsyncTask saveTask;
    /**
     * Stores the TabIds value whose panel is showing, or 0 before any tab has been shown, in which
     * case showTabPanel skips the slide-out.
     */
    private int selectedTab;

    /**
     * These are found by id in onCreateView rather than bound. applyTabStyle sets each one to
     * either its plain drawable or its highlighted drawable.
     */
    private ImageView shiningIcon, filterIcon, lipstickIcon, foundationIcon, lensIcon, eyebrowIcon, mascaraIcon,
            eyeShadowIcon;

    /**
     * Static bridges that let other classes reach private members of the given fragment; each one
     * simply forwards to the instance field or method.
     */
    public static String captureFrom(MakeupFrag makeupFrag, boolean preview) {
        return makeupFrag.captureImage(preview);
    }

    public static String getImagePath(MakeupFrag makeupFrag) {
        return makeupFrag.imagePath;
    }

    public static MakeupEffects getEffects(MakeupFrag makeupFrag) {
        return makeupFrag.effects;
    }

    /**
     * Starts a LoadImageTask only while not busy, cancelling any earlier one first. A call made
     * while busy is dropped, not queued.
     */
    public static void loadImage(MakeupFrag makeupFrag) {
        if (makeupFrag.progressBar.getVisibility() != View.VISIBLE) {
            if (makeupFrag.loadImageTask != null) {
                makeupFrag.loadImageTask.cancel(true);
            }
            makeupFrag.loadImageTask = new LoadImageTask(makeupFrag)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public static void refreshBeautyButton(MakeupFrag makeupFrag) {
        makeupFrag.updateBeautyButton();
    }

    public static void setTabColorAt(MakeupFrag makeupFrag, boolean selected, int position) {
        makeupFrag.setTabColor(selected, position);
    }

    public static void triggerSmooth(MakeupFrag makeupFrag) {
        makeupFrag.applySmooth();
    }

    public static void chooseTab(MakeupFrag makeupFrag, int tabId) {
        makeupFrag.applyTabStyle(tabId);
    }

    public static void triggerSave(MakeupFrag makeupFrag, boolean preview) {
        makeupFrag.saveImage(preview);
    }

    /**
     * Returns the same Point it stores, so a caller can assign the size and use it in one
     * expression.
     */
    public static Point setImageSize(MakeupFrag makeupFrag, Point imageSize) {
        makeupFrag.imageSize = imageSize;
        return imageSize;
    }

    public static l getInterstitialAd(MakeupFrag makeupFrag) {
        return makeupFrag.interstitialAd;
    }

    public static Point getImageSize(MakeupFrag makeupFrag) {
        return makeupFrag.imageSize;
    }

    public static Bitmap getSourceBitmap(MakeupFrag makeupFrag) {
        return makeupFrag.sourceBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must be non-null here, otherwise the getString call throws.
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        this.imagePath = bundle.getString("SELECTED_IMAGES");
        this.imageUtils = ImageUtils.getInstance();
        FilterLoader.getInstance();
        Resources resources = this.getResources();
        // The palette is shared and built only once.
        if (ColorPalette.instance == null) {
            // The static color arrays are filled before instance is assigned, so once instance is
            // non-null the arrays are already in place for every later fragment.
            ColorPalette.lipColors = ViewUtils.getColors(resources, R.array.lip_colors);
            ColorPalette.blushColors = ViewUtils.getColors(resources, R.array.blush_colors);
            ColorPalette.eyeShadowColors = ViewUtils.getColors(resources, R.array.eye_shadow_colors);
            ColorPalette.instance = new ColorPalette();
        }
        this.colorPalette = ColorPalette.instance;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ((MakeupActivity) getActivity()).getDelegate().getSupportActionBar().hide();
        // Built fresh for each view creation with the placement string, and a() is called on it at
        // once; onDestroy later calls e() on the same object.
        this.interstitialAd = new l(this.getActivity(), this.getString(R.string.inst_placement));
        this.interstitialAd.a();
        View view = layoutInflater.inflate(R.layout.frag_makeup, viewGroup, false);

        // These lookups run before ButterKnife.bind and do not depend on it, since the icon fields
        // carry no @BindView.
        shiningIcon = view.findViewById(R.id.shining);
        filterIcon = view.findViewById(R.id.filter);
        lipstickIcon = view.findViewById(R.id.lipstick);
        foundationIcon = view.findViewById(R.id.foundation);
        lensIcon = view.findViewById(R.id.lens);
        eyebrowIcon = view.findViewById(R.id.eyebrow);
        mascaraIcon = view.findViewById(R.id.mascara);
        eyeShadowIcon = view.findViewById(R.id.eye_shadow);

        // Binds every @BindView field and the @OnClick handler to the inflated view; onViewCreated
        // relies on all of them being set.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The LayoutListener is registered only while the observer is alive, because
        // ViewTreeObserver throws IllegalStateException when a listener is added to a dead
        // observer.
        if (this.flMain != null) {
            ViewTreeObserver viewTreeObserver = this.flMain.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this, this.flMain));
            }
        }
        // Touches on imgCompare go to a CompareTouchListener that receives this fragment.
        this.imgCompare.setOnTouchListener(new CompareTouchListener(this));

        Bitmap sourceBitmap;
        int height;
        int width;
        // A digits-only path is decoded as a drawable resource id and skips the rescaling below,
        // so its size is whatever the resource decodes to.
        if (TextUtils.isDigitsOnly(this.imagePath)) {
            this.sourceBitmap = ImageUtils.decodeResource(this.getResources(), Integer.parseInt(this.imagePath));
        } else {
            // Requests a sampled decode with 1000 by 1000 as the target; the branch that follows
            // checks the actual size that comes back.
            sourceBitmap = this.imageUtils.decodeSampledBitmap(this.imagePath, 1000,
                    1000);
            // Small images are scaled up so that their longer side is 1000 pixels.
            if (sourceBitmap.getHeight() < 1000 && sourceBitmap.getWidth() < 1000) {
                // Worked example: 600x800 gives ratio = 0.75 and becomes 750x1000; 800x600 gives
                // ratio ≈ 1.33 and becomes 1000x750.
                height = width = 1000;
                float ratio = (float) sourceBitmap.getWidth() / sourceBitmap.getHeight();
                // The longer side becomes 1000 and the shorter one is truncated. A 700x900 image
                // gives a ratio of about 0.778 and becomes 777x1000. A square image takes the else
                // branch with a ratio of 1 and stays 1000x1000.
                if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
                    width = (int) (1000 * ratio);
                } else {
                    height = (int) (1000 / ratio);
                }
                this.sourceBitmap = ImageUtils.scaleBitmap(sourceBitmap, width, height);
                // scaleBitmap may return its input unchanged, so the decoded bitmap is recycled
                // only when a different object came back, which keeps sourceBitmap valid.
                if (this.sourceBitmap != sourceBitmap) {
                    sourceBitmap.recycle();
                }
            } else {
                this.sourceBitmap = sourceBitmap;
            }
        }
        // Detection and MakeupEffects get a mutable copy with the same config, so the bitmap they
        // receive is separate from sourceBitmap.
        sourceBitmap = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
        this.facePoints = Feature.detectFace(this.getActivity(), sourceBitmap, this.imagePath);
        // When no face is found, setup stops here: no list, seek bar or tab listener is attached,
        // and effects is not created on this path.
        if (this.facePoints.length <= 0) {
            Toast.makeText(this.getActivity(), R.string.no_face_detected, Toast.LENGTH_LONG).show();
            this.ivInstafilter.post(new NoFaceFallback(this));
            return;
        }
        // The guard lets a recreated view reuse the existing effects together with every value
        // already written into it.
        if (this.effects == null) {
            this.effects = new MakeupEffects(this.getActivity(), sourceBitmap, this.facePoints);
        }
        this.ivInstafilter.setFilter(this.effects.getFilter());
        // region Set up recycler views, their adapters and the seek bars.
        this.rvFilters.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.filterAdapter == null) {
            // The filter id array is static, filled on first use and shared by every instance of
            // this fragment.
            if (FilterIds.filters == null) {
                FilterIds.filters = new int[]{FilterTypes.FILTER_1, FilterTypes.FILTER_2, FilterTypes.FILTER_3,
                        FilterTypes.FILTER_4, FilterTypes.FILTER_5, FilterTypes.FILTER_6, FilterTypes.FILTER_7,
                        FilterTypes.FILTER_8, FilterTypes.FILTER_9, FilterTypes.FILTER_10, FilterTypes.FILTER_11,
                        FilterTypes.FILTER_12, FilterTypes.FILTER_13, FilterTypes.FILTER_14, FilterTypes.FILTER_15,
                        FilterTypes.FILTER_16, FilterTypes.FILTER_17, FilterTypes.FILTER_18};
            }
            this.filterAdapter = new FilterAdapter(this.getActivity(), this.progressBar, FilterIds.filters,
                    new FilterSelectListener(this));
        }
        this.rvFilters.setAdapter(this.filterAdapter);
        this.rvLipstick.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.lipstickAdapter == null) {
            // Each color adapter is created with 1 as its starting index, and effects is seeded
            // from option 1, so the preselected entry and the applied color agree. This indexing
            // requires every option list to have at least two entries.
            this.effects.lipstickColor = ColorPalette.lipstickOptions()[1].color;
            this.lipstickAdapter = new ColorAdapter(this.getActivity(), this.progressBar, 1,
                    ColorPalette.lipstickOptions(), new LipstickSelectListener(this), false);
        }
        this.rvLipstick.setAdapter(this.lipstickAdapter);
        this.rvBlush.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.blushAdapter == null) {
            // Blush also needs a style, and it takes the default from BlushDefaults before the
            // color is set.
            this.effects.blushStyle = BlushDefaults.DEFAULT_STYLE;
            this.effects.blushColor = ColorPalette.blushOptions()[1].color;
            this.blushAdapter = new ColorAdapter(this.getActivity(), this.progressBar, 1,
                    ColorPalette.blushOptions(), new BlushSelectListener(this), false);
        }
        this.rvBlush.setAdapter(this.blushAdapter);
        this.rvEyeBrow.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.eyeBrowAdapter == null) {
            this.effects.eyeBrowColor = ColorPalette.eyeBrowOptions()[1].color;
            // Brow and lash each get a base color of black alongside the chosen color.
            this.effects.eyeBrowBaseColor = Color.BLACK;
            this.eyeBrowAdapter = new ColorAdapter(this.getActivity(), this.progressBar, 1,
                    ColorPalette.eyeBrowOptions(), new EyeBrowSelectListener(this), false);
        }
        this.rvEyeBrow.setAdapter(this.eyeBrowAdapter);
        this.rvEyeLash.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.eyeLashAdapter == null) {
            this.effects.eyeLashColor = ColorPalette.eyeLashOptions()[1].color;
            this.effects.eyeLashBaseColor = Color.BLACK;
            this.eyeLashAdapter = new ColorAdapter(this.getActivity(), this.progressBar, 1,
                    ColorPalette.eyeLashOptions(), new EyeLashSelectListener(this), false);
        }
        this.rvEyeLash.setAdapter(this.eyeLashAdapter);
        this.rvIris.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.irisAdapter == null) {
            this.effects.irisColor = ColorPalette.irisOptions()[1].color;
            this.irisAdapter = new ColorAdapter(this.getActivity(), this.progressBar, 1,
                    ColorPalette.irisOptions(), new IrisSelectListener(this), false);
        }
        this.rvIris.setAdapter(this.irisAdapter);
        this.rvEyeShadow.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.eyeShadowAdapter == null) {
            // Eye shadow options carry a color array and a template instead of a single color, and
            // its adapter is the only one given true as the last argument.
            this.effects.eyeShadowColors = ColorPalette.eyeShadowOptions()[1].colors;
            this.effects.eyeShadowTemplate = ColorPalette.eyeShadowOptions()[1].template;
            this.eyeShadowAdapter = new ColorAdapter(this.getActivity(), this.progressBar, 1,
                    ColorPalette.eyeShadowOptions(), new EyeShadowSelectListener(this), true);
        }
        this.rvEyeShadow.setAdapter(this.eyeShadowAdapter);
        // Each list gets the same setupList call with 1, which matches the starting index given to
        // the adapters.
        ViewUtils.setupList(this.rvFilters, 1);
        ViewUtils.setupList(this.rvLipstick, 1);
        ViewUtils.setupList(this.rvBlush, 1);
        ViewUtils.setupList(this.rvEyeBrow, 1);
        ViewUtils.setupList(this.rvEyeLash, 1);
        ViewUtils.setupList(this.rvIris, 1);
        ViewUtils.setupList(this.rvEyeShadow, 1);
        // Starting intensities are set before any listener is attached below, so these setProgress
        // calls cannot reach a SeekBarListener.
        this.sbLipstick.setProgress(70.0f);
        this.sbBlush.setProgress(60.0f);
        this.sbEyeBrow.setProgress(60.0f);
        this.sbEyeLash.setProgress(70.0f);
        this.sbEyeShadow.setProgress(70.0f);
        this.sbSmooth.setProgress(15.0f);
        // All six bars share one listener class, and each instance is given the bar it listens to.
        this.sbSmooth.setOnProgressChangedListener(new SeekBarListener(this, this.sbSmooth));
        this.sbLipstick.setOnProgressChangedListener(new SeekBarListener(this, this.sbLipstick));
        this.sbBlush.setOnProgressChangedListener(new SeekBarListener(this, this.sbBlush));
        this.sbEyeBrow.setOnProgressChangedListener(new SeekBarListener(this, this.sbEyeBrow));
        this.sbEyeLash.setOnProgressChangedListener(new SeekBarListener(this, this.sbEyeLash));
        this.sbEyeShadow.setOnProgressChangedListener(new SeekBarListener(this, this.sbEyeShadow));
        // endregion.
        this.applySmooth();
        this.tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        // Tab 0 gets the selected tint and every other tab the plain tint before the smoothing
        // panel is shown.
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            if (i == 0) {
                setTabColor(true, i);
            } else {
                setTabColor(false, i);
            }
        }

        // On the first view selectedTab is still 0, so nothing slides out and only the smoothing
        // bar slides in.
        this.applyTabStyle(TabIds.SMOOTH);
        // updateBeautyButton ends with applySmooth, so this starts a second SmoothTask that
        // cancels the one started above, provided the app is not busy.
        this.updateBeautyButton();
    }

    /**
     * Tints the first child of beautyAuto, which must be an ImageView: tabcolor while autoBeauty
     * is on, tabseletedcolor while it is off. It always ends by rerunning smoothing.
     */
    private void updateBeautyButton() {
        int color;
        if (this.effects.autoBeauty) {
            color = ContextCompat.getColor(getActivity(), R.color.tabcolor);
        } else {
            color = ContextCompat.getColor(getActivity(), R.color.tabseletedcolor);
        }

        ((ImageView) this.beautyAuto.getChildAt(0)).setColorFilter(color);
        this.applySmooth();
    }

    private void applySmooth() {
        if (this.progressBar.getVisibility() != View.VISIBLE) {
            // SmoothTask receives ten times the value of sbSmooth.a(); for example, 15 becomes
            // 150.
            float smoothValue = sbSmooth.a() * 10;
            if (this.smoothTask != null) {
                this.smoothTask.cancel(true);
            }

            this.smoothTask = new SmoothTask(this, smoothValue)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void saveImage(boolean preview) {
        // A preview bypasses the busy check; a real save runs only when idle.
        if (preview || progressBar.getVisibility() != View.VISIBLE) {
            // Any new save replaces an earlier one, so a preview started during a real save
            // cancels that save.
            if (this.saveTask != null) {
                this.saveTask.cancel(true);
            }
            this.saveTask = new SaveImageTask(this, preview)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Reaches the icon through TabLayout's view tree: child 0 holds one view per tab, and that tab
     * view's child 0 is cast to ImageView. A position past the tab count yields a null child and a
     * NullPointerException.
     */
    private void setTabColor(boolean selected, int position) {
        if (selected) {
            ((ImageView) ((ViewGroup)
                    ((ViewGroup) this.tabLayout.getChildAt(0)).getChildAt(position)).getChildAt(0))
                    .setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.tabseletedcolor));
            return;
        }
        ((ImageView) ((ViewGroup)
                ((ViewGroup) this.tabLayout.getChildAt(0)).getChildAt(position)).getChildAt(0)).setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.tabcolor));
    }

    private void applyTabStyle(int tabId) {
        // tabId is 1-based; 0 or a value past the map's length throws. Each case shows its panel and
        // swaps in the highlighted icon for its tab, resetting every other icon.
        switch (TabIndexMap.SWITCH_MAP[tabId - 1]) {
            // SWITCH_MAP values 1 to 8 select the smoothing bar, then the lipstick, blush, brow,
            // lash, iris and eye shadow lists, then the filters. Any other value reaches default,
            // which leaves the panels, the icons and selectedTab untouched.
            case 1: {
                // The smoothing tab has no list, so the seek bar itself is the panel that slides
                // in.
                this.showTabPanel(this.sbSmooth, tabId);
                shiningIcon.setImageResource(R.mipmap.shining1);
                filterIcon.setImageResource(R.mipmap.filter);
                lipstickIcon.setImageResource(R.mipmap.lipstick);
                foundationIcon.setImageResource(R.mipmap.foundation);
                lensIcon.setImageResource(R.mipmap.lens);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow);
                mascaraIcon.setImageResource(R.mipmap.mascara);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow);
                break;
            }
            case 2: {
                this.showTabPanel(this.rvLipstick, tabId);
                shiningIcon.setImageResource(R.mipmap.shining);
                filterIcon.setImageResource(R.mipmap.filter);
                lipstickIcon.setImageResource(R.mipmap.lipstick2);
                foundationIcon.setImageResource(R.mipmap.foundation);
                lensIcon.setImageResource(R.mipmap.lens);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow);
                mascaraIcon.setImageResource(R.mipmap.mascara);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow);
                break;
            }
            case 3: {
                this.showTabPanel(this.rvBlush, tabId);
                shiningIcon.setImageResource(R.mipmap.shining);
                filterIcon.setImageResource(R.mipmap.filter);
                lipstickIcon.setImageResource(R.mipmap.lipstick);
                // The blush panel highlights foundationIcon, so that icon stands for the blush
                // tab.
                foundationIcon.setImageResource(R.mipmap.foundation1);
                lensIcon.setImageResource(R.mipmap.lens);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow);
                mascaraIcon.setImageResource(R.mipmap.mascara);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow);
                break;
            }
            case 4: {
                this.showTabPanel(this.rvEyeBrow, tabId);
                shiningIcon.setImageResource(R.mipmap.shining);
                filterIcon.setImageResource(R.mipmap.filter);
                lipstickIcon.setImageResource(R.mipmap.lipstick);
                foundationIcon.setImageResource(R.mipmap.foundation);
                lensIcon.setImageResource(R.mipmap.lens);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow1);
                mascaraIcon.setImageResource(R.mipmap.mascara);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow);
                break;
            }
            case 5: {
                this.showTabPanel(this.rvEyeLash, tabId);
                shiningIcon.setImageResource(R.mipmap.shining);
                filterIcon.setImageResource(R.mipmap.filter);
                lipstickIcon.setImageResource(R.mipmap.lipstick);
                foundationIcon.setImageResource(R.mipmap.foundation);
                lensIcon.setImageResource(R.mipmap.lens);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow);
                // The lash panel highlights mascaraIcon.
                mascaraIcon.setImageResource(R.mipmap.mascara1);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow);
                break;
            }
            case 6: {
                this.showTabPanel(this.rvIris, tabId);
                shiningIcon.setImageResource(R.mipmap.shining);
                filterIcon.setImageResource(R.mipmap.filter);
                lipstickIcon.setImageResource(R.mipmap.lipstick);
                foundationIcon.setImageResource(R.mipmap.foundation);
                // The iris panel highlights lensIcon.
                lensIcon.setImageResource(R.mipmap.lens1);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow);
                mascaraIcon.setImageResource(R.mipmap.mascara);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow);
                break;
            }
            case 7: {
                this.showTabPanel(this.rvEyeShadow, tabId);
                shiningIcon.setImageResource(R.mipmap.shining);
                filterIcon.setImageResource(R.mipmap.filter);
                lipstickIcon.setImageResource(R.mipmap.lipstick);
                foundationIcon.setImageResource(R.mipmap.foundation);
                lensIcon.setImageResource(R.mipmap.lens);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow);
                mascaraIcon.setImageResource(R.mipmap.mascara);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow1);
                break;
            }
            case 8: {
                this.showTabPanel(this.rvFilters, tabId);
                shiningIcon.setImageResource(R.mipmap.shining);
                filterIcon.setImageResource(R.mipmap.filter1);
                lipstickIcon.setImageResource(R.mipmap.lipstick);
                foundationIcon.setImageResource(R.mipmap.foundation);
                lensIcon.setImageResource(R.mipmap.lens);
                eyebrowIcon.setImageResource(R.mipmap.eyebrow);
                mascaraIcon.setImageResource(R.mipmap.mascara);
                eyeShadowIcon.setImageResource(R.mipmap.eye_shadow);
                break;
            }
            default:
                break;
        }
    }

    private void showTabPanel(View view, int tabId) {
        // Slide out the panel of the previously selected tab.
        if (this.selectedTab != 0) {
            // The outgoing panel is found by comparing selectedTab with each TabIds constant; a
            // value matching none of them slides nothing out.
            if (this.selectedTab == TabIds.SMOOTH) {
                TabAnimator.getInstance().slideOut(this.sbSmooth, null);
            } else if (this.selectedTab == TabIds.LIPSTICK) {
                TabAnimator.getInstance().slideOut(this.rvLipstick, null);
            } else if (this.selectedTab == TabIds.BLUSH) {
                TabAnimator.getInstance().slideOut(this.rvBlush, null);
            } else if (this.selectedTab == TabIds.EYE_BROW) {
                TabAnimator.getInstance().slideOut(this.rvEyeBrow, null);
            } else if (this.selectedTab == TabIds.EYE_LASH) {
                TabAnimator.getInstance().slideOut(this.rvEyeLash, null);
            } else if (this.selectedTab == TabIds.IRIS) {
                TabAnimator.getInstance().slideOut(this.rvIris, null);
            } else if (this.selectedTab == TabIds.EYE_SHADOW) {
                TabAnimator.getInstance().slideOut(this.rvEyeShadow, null);
            } else if (this.selectedTab == TabIds.FILTERS) {
                TabAnimator.getInstance().slideOut(this.rvFilters, null);
            }
        }

        // The id is recorded before the new panel animates, so the next call knows which panel to
        // slide out.
        this.selectedTab = tabId;
        // All five intensity bars are hidden, and at most one is shown again. A bar reappears only
        // when its tab is chosen and a color is set: a color of 0, or null eye shadow colors,
        // keeps it hidden. Smoothing and iris have no bar in this group.
        this.sbLipstick.setVisibility(View.GONE);
        this.sbBlush.setVisibility(View.GONE);
        this.sbEyeBrow.setVisibility(View.GONE);
        this.sbEyeLash.setVisibility(View.GONE);
        this.sbEyeShadow.setVisibility(View.GONE);
        if (tabId == TabIds.LIPSTICK && this.effects.lipstickColor != 0) {
            this.sbLipstick.setVisibility(View.VISIBLE);
        } else if (tabId == TabIds.BLUSH && this.effects.blushColor != 0) {
            this.sbBlush.setVisibility(View.VISIBLE);
        } else if (tabId == TabIds.EYE_BROW && this.effects.eyeBrowColor != 0) {
            this.sbEyeBrow.setVisibility(View.VISIBLE);
        } else if (tabId == TabIds.EYE_LASH && this.effects.eyeLashColor != 0) {
            this.sbEyeLash.setVisibility(View.VISIBLE);
        } else if (tabId == TabIds.EYE_SHADOW && this.effects.eyeShadowColors != null) {
            this.sbEyeShadow.setVisibility(View.VISIBLE);
        }
        // A null view only hides bars and updates selectedTab. Otherwise the panel is made visible
        // and plays SlideInRight once over 300 ms, with a SlideInListener built around the shared
        // TabAnimator.
        if (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            TabAnimator animator = TabAnimator.getInstance();
            YoYo.with(Techniques.SlideInRight).duration(300L).repeat(0)
                    .withListener(new SlideInListener(animator, null)).playOn(view);
        }
    }

    /**
     * Largest size with image's aspect ratio that fits inside bounds, truncated to ints. Example:
     * 4000x3000 into 1080x1920 gives 1080x810. Into 1080x600 the height 810 overflows, so it
     * becomes 800x600.
     */
    public static Point fitToAspect(Point image, Point bounds) {
        // If image.y is 0 and image.x is positive, the ratio is infinite, height becomes 0 and the
        // result is (bounds.x, 0).
        final float ratio = image.x / (float) image.y;
        float height = bounds.x / ratio;
        float width = bounds.x;
        if (height > bounds.y) {
            // The assignment inside the expression sets height to bounds.y before width is
            // computed from it.
            width = ratio * (height = bounds.y);
        }
        return new Point((int) width, (int) height);
    }

    @OnClick({R.id.fabBack, R.id.fabDone, R.id.beautyAuto})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.beautyAuto: {
                // Ignored while busy. Otherwise it flips autoBeauty and refreshes the icon, which
                // also reruns smoothing with the new setting.
                if (this.progressBar.getVisibility() != View.VISIBLE) {
                    effects.autoBeauty = !effects.autoBeauty;
                    this.updateBeautyButton();
                    return;
                }
                return;
            }
            case R.id.fabBack: {
                // When a_2 on interstitialAd is true, an AdBackCallback is stored in its b field
                // and f() is called, and this method does not go back itself. Otherwise the
                // activity's back handling runs at once.
                if (this.interstitialAd.a_2) {
                    this.interstitialAd.b = new AdBackCallback(this);
                    this.interstitialAd.f();
                    return;
                }
                this.getActivity().onBackPressed();
                return;
            }
            case R.id.fabDone: {
                // Same branching for done, with an AdDoneCallback. Without that branch a real save
                // starts only when idle, and saveImage(false) checks the same condition again.
                if (this.interstitialAd.a_2) {
                    this.interstitialAd.b = new AdDoneCallback(this);
                    this.interstitialAd.f();
                    return;
                }
                if (this.progressBar.getVisibility() != View.VISIBLE) {
                    this.saveImage(false);
                }
            }
        }
    }

    /**
     * Blocks on semaphores that are released from a layout pass and from the GL thread, so it has
     * to run off the main thread. It returns the saved file path, or null for a preview or after
     * an interruption.
     */
    private String captureImage(boolean preview) {
        String ret = null;
        try {
            // Prints timestamps to standard output at the start and end of the render and
            // read-back.
            System.out.println("start:" + System.currentTimeMillis());
            final GPUImageView instaFilter = this.ivInstafilter;
            final int width = sourceBitmap.getWidth();
            final int height = sourceBitmap.getHeight();
            // This throw sits inside the try, but only InterruptedException is caught, so the
            // IllegalStateException reaches the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Do not call this method from the UI thread!");
            } else {
                // Forcing the view to the bitmap size makes the read-back match the source
                // resolution rather than the on-screen size. The first acquire waits for that
                // layout, which the posted ViewResetTask asks for.
                instaFilter.forceSize = new Point(width, height);
                // The semaphore starts with zero permits, so each acquire waits for one release;
                // it is used twice, once for the layout and once for the GL task.
                final Semaphore semaphore = new Semaphore(0);
                instaFilter.getViewTreeObserver().addOnGlobalLayoutListener(
                        new SizeReadyListener(instaFilter, semaphore)
                );
                instaFilter.post(new ViewResetTask(instaFilter));
                semaphore.acquire();
                // The second acquire on the same semaphore waits until RenderReleaseTask, queued
                // on the GL thread, releases it; requestRender prompts the GL thread to run its
                // queue.
                instaFilter.gpuImage.runOnGLThread(new RenderReleaseTask(instaFilter, semaphore));
                instaFilter.surfaceView.requestRender();
                semaphore.acquire();
                final Semaphore readSemaphore = new Semaphore(0);
                // The buffer is sized from the surface's measured size rather than the bitmap's; a
                // 750x1000 surface needs 750000 ints, about 3 MB.
                final int measuredWidth = instaFilter.surfaceView.getMeasuredWidth();
                final int measuredHeight = instaFilter.surfaceView.getMeasuredHeight();
                final int pixelCount = measuredWidth * measuredHeight;
                final int[] pixels = new int[pixelCount];
                // PixelReadTask gets the array, its dimensions and its own semaphore, and the
                // acquire below waits for its release.
                instaFilter.gpuImage.runOnGLThread(new PixelReadTask(
                        instaFilter, pixelCount, measuredWidth, measuredHeight, pixels, readSemaphore)
                );
                instaFilter.surfaceView.requestRender();
                readSemaphore.acquire();
                final Bitmap bitmapFromIntBuffer = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                // copyPixelsFromBuffer copies the ints as raw bytes with no format conversion, so
                // pixels must already be in the bitmap's memory layout.
                bitmapFromIntBuffer.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
                // Clearing forceSize and posting ViewResetTask returns the view to its normal
                // size. The catch block repeats this so an interrupted capture does not leave the
                // size forced.
                instaFilter.forceSize = null;
                instaFilter.post(new ViewResetTask(instaFilter));
                instaFilter.surfaceView.requestRender();
                System.out.println("complete: " + System.currentTimeMillis());
                // Only a real save writes the file to the output directory and adds it to the
                // gallery; a preview renders and then discards the bitmap.
                if (!preview) {
                    ret = ImageUtils.saveBitmap(
                            bitmapFromIntBuffer,
                            ImageUtils.getOutputDirectory(getActivity()).toString()
                    );
                    ImageUtils.addToGallery(getActivity(), ret);
                }
                // The read-back bitmap is recycled on both paths, because after a save the file
                // holds the data.
                bitmapFromIntBuffer.recycle();
            }
        } catch (InterruptedException e) {
            this.ivInstafilter.forceSize = null;
            this.ivInstafilter.post(new ViewResetTask(this.ivInstafilter));
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        // Cancels each task still held and calls e() on interstitialAd before the superclass
        // teardown.
        if (this.saveTask != null) {
            this.saveTask.cancel(true);
        }
        if (this.smoothTask != null) {
            this.smoothTask.cancel(true);
        }
        if (this.loadImageTask != null) {
            this.loadImageTask.cancel(true);
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.e();
        }
        super.onDestroy();
    }
}
