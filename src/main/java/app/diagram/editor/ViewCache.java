/*
 * Holds one lazily created cache of browser views, keyed by project and key, and of outline views,
 * keyed by project and map kind. Missing entries are created through a delegate, which must be set
 * before anything is created. Views for screens that are not normal are stored under the key plus
 * a Preview suffix, so both screens for one key can exist side by side. Removing an entry disposes
 * it and drops a project's inner map once that map is empty. The other methods pass activity
 * lists, relinking, and element open, close and callback calls to the delegate, doing nothing or
 * returning null when no delegate is set.
 */
package app.diagram.editor;

import com.vp.vpserver.shared.processmap.PmActivityDTO;

import java.util.ArrayList;
import java.util.HashMap;

import app.datatable.Diagram;
import app.datatable.ElementRef;
import app.model.ModelRepository;

/**
 * 画面キャッシュ情報。
 *
 * 画面キャッシュに関する情報を保持する。
 */
public class ViewCache {
    // --- ▽ フィールド ---------------------------------------------------------
    /// 画面キャッシュ情報の参照先。
    private static ViewCache instance;
    /// キャッシュ情報。
    private ViewCacheDelegate delegate;
    /// キャッシュ画面。
    private final HashMap<ModelRepository, HashMap<String, BrowserFrame>> viewsByKey = new HashMap<>();
    /// キャッシュ概略画面。
    private final HashMap<ModelRepository, HashMap<MapKind, PanelView>> outlinesByKey = new HashMap<>();
    // --- △ フィールド ---------------------------------------------------------

    // --- ▽ コンストラクタ -----------------------------------------------------
    /**
     * インスタンスを取得する。
     */
    public static ViewCache getInstance() {
        // Created on the first request and then reused, so every caller shares the same caches and
        // delegate.
        if (instance == null) {
            instance = new ViewCache();
        }
        return instance;
    }

    /**
     * コンストラクタ。
     */
    private ViewCache() {
    }
    // --- △ コンストラクタ -----------------------------------------------------

    // --- ▽ 公開メソッド -------------------------------------------------------
    /**
     * 画面キャッシュ情報を設定する。
     *
     * @param [in] delegate 画面キャッシュ情報。
     */
    public void setDelegate(ViewCacheDelegate delegate) {
        // The delegate may stay null. The forwarding methods then do nothing, but creating a view
        // or outline needs a delegate, because its methods are called without a null check.
        this.delegate = delegate;
    }

    /**
     * 画面キャッシュ情報を取得する。
     *
     * @return 画面キャッシュ情報。
     */
    private ViewCacheDelegate getDelegate() {
        return delegate;
    }

    // --- ▽ 非公開メソッド -----------------------------------------------------
    /**
     * キーを生成する。通常画面でない場合はプレビュー用の接尾辞を付ける。
     *
     * @param [in] key キー。
     * @param [in] isNormal 通常画面か？
     * @return 生成したキー。
     */
    private String buildKey(String key, boolean isNormal) {
        final String result;
        if (isNormal) {
            result = key;
        } else {
            // Example: key "Main" with isNormal false becomes "Main Preview", which keeps it apart
            // from the normal "Main" entry.
            result = key + " Preview";
        }
        return result;
    }
    // --- △ 非公開メソッド -----------------------------------------------------

    /**
     * 画面を取得する。
     *
     * @param [in] project プロジェクト。
     * @param [in] mapKind 図種類。
     * @param [in] key キー。
     * @param [in] isNormal 通常画面か？
     * @param [in] isCreate 生成するか？
     * @return キャッシュ画面。
     */
    public BrowserFrame getOrCreateView(ModelRepository project, MapKind mapKind, String key, boolean isNormal, boolean isCreate) {
        BrowserFrame view = null;
        // The key is rewritten before lookup, so removeView must be given the same plain key and
        // flag to find this entry.
        key = buildKey(key, isNormal);
        HashMap<String, BrowserFrame> viewsByName = viewsByKey.get(project);
        if (viewsByName != null) {
            view = viewsByName.get(key);
        }
        // With isCreate false a missing view comes back as null, so the method also works as a
        // plain lookup.
        if ((view == null) && isCreate) {
            final ViewCacheDelegate delegate = getDelegate();
            // The delegate receives the suffixed key, not the plain key the caller passed.
            view = delegate.createView(project, mapKind, key, isNormal);
            // A project's inner map is created only when its first view is stored.
            if (viewsByName == null) {
                viewsByName = new HashMap<>();
                viewsByKey.put(project, viewsByName);
            }
            // A null view from the delegate is stored as well. HashMap.get then returns null, so
            // the next call with isCreate asks the delegate again.
            viewsByName.put(key, view);
        }
        return view;
    }

    /**
     * 概略画面を取得する。
     *
     * @param [in] project プロジェクト。
     * @param [in] mapKind 図種類。
     * @param [in] isCreate 生成するか？
     * @return キャッシュ概略画面。
     */
    public PanelView getOrCreateOutline(ModelRepository project, MapKind mapKind, boolean isCreate) {
        PanelView outline = null;
        HashMap<MapKind, PanelView> outlinesByKind = outlinesByKey.get(project);
        if (outlinesByKind != null) {
            outline = outlinesByKind.get(mapKind);
        }
        // Same lookup-or-create steps as for views, but keyed by map kind with no suffix; one
        // outline is kept per project and kind.
        if ((outline == null) && isCreate) {
            final ViewCacheDelegate delegate = getDelegate();
            outline = delegate.createOutline(project, mapKind);
            if (outlinesByKind == null) {
                outlinesByKind = new HashMap<>();
                outlinesByKey.put(project, outlinesByKind);
            }
            outlinesByKind.put(mapKind, outline);
        }
        return outline;
    }

    /**
     * 画面を除去する。
     *
     * @param [in] project プロジェクト。
     * @param [in] key キー。
     * @param [in] isNormal 通常画面か？
     */
    public void removeView(ModelRepository project, String key, boolean isNormal) {
        key = buildKey(key, isNormal);
        final HashMap<String, BrowserFrame> viewsByName = viewsByKey.get(project);
        if (viewsByName != null) {
            // The removed view is disposed, so callers must not keep using a view after removing
            // it. A missing key disposes nothing.
            final BrowserFrame view = viewsByName.remove(key);
            if (view != null) {
                view.dispose();
            }
            // Dropping the empty inner map stops the outer map from keeping projects that have no
            // views.
            if (viewsByName.isEmpty()) {
                viewsByKey.remove(project);
            }
        }
    }

    /**
     * 概略画面を除去する。
     *
     * @param [in] project プロジェクト。
     * @param [in] mapKind 図種類。
     */
    public void removeOutline(ModelRepository project, MapKind mapKind) {
        final HashMap<MapKind, PanelView> outlinesByKind = outlinesByKey.get(project);
        if (outlinesByKind != null) {
            final PanelView outline = outlinesByKind.remove(mapKind);
            if (outline != null) {
                outline.dispose();
            }
            // As with views, a project without outlines is dropped from the outer map.
            if (outlinesByKind.isEmpty()) {
                outlinesByKey.remove(project);
            }
        }
    }

    /**
     * アクティビティ一覧を取得する。
     *
     * @return アクティビティ一覧。未設定の場合は null。
     */
    public ArrayList<PmActivityDTO> getActivities() {
        // Null here means no delegate is set, which callers can tell apart from an empty list
        // returned by a delegate.
        ArrayList<PmActivityDTO> activities = null;
        final ViewCacheDelegate delegate = getDelegate();
        if (delegate != null) {
            activities = delegate.getActivities();
        }
        return activities;
    }

    /**
     * もう一方のアクティビティ一覧を取得する。
     *
     * @return アクティビティ一覧。未設定の場合は null。
     */
    public ArrayList<PmActivityDTO> getActivityCopies() {
        // Same rule as getActivities: null only when no delegate is set.
        ArrayList<PmActivityDTO> activityCopies = null;
        final ViewCacheDelegate delegate = getDelegate();
        if (delegate != null) {
            activityCopies = delegate.getActivityCopies();
        }
        return activityCopies;
    }

    /**
     * 関連付けを行う。
     *
     * @param [in] oldRef 変更前の参照情報。
     * @param [in] newRef 変更後の参照情報。
     */
    public void relink(ElementRef oldRef, ElementRef newRef) {
        // Skipped without a delegate, so the references are left unchanged.
        final ViewCacheDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.relink(oldRef, newRef);
        }
    }

    /**
     * 要素に対する処理を、成功時と失敗時のコールバック付きで委譲する。
     *
     * @param [in] element 要素。
     * @param [in] runIfSuccess 成功した際に実行するオペレーション。
     * @param [in] runIfFail 失敗した際に実行するオペレーション。
     */
    public void runWithCallbacks(Diagram element, Runnable runIfSuccess, Runnable runIfFail) {
        // Without a delegate neither callback is run, so a caller that waits on one of them gets
        // no signal.
        final ViewCacheDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.runWithCallbacks(element, runIfSuccess, runIfFail);
        }
    }

    /**
     * 要素を開く。
     *
     * @param [in] element 開く対象。
     */
    public void openElement(Diagram element) {
        // Does nothing when no delegate is set.
        final ViewCacheDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.openElement(element);
        }
    }

    /**
     * 要素を閉じる。
     *
     * @param [in] element 閉じる対象。
     */
    public void closeElement(Diagram element) {
        // Does nothing when no delegate is set, the same as openElement.
        final ViewCacheDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.closeElement(element);
        }
    }
    // --- △ 公開メソッド -------------------------------------------------------
}
