/*
 * One eagerly built instance holds the settings objects of the running application; each getter
 * returns the same object every time, so changes made through it are seen by every part that asks.
 */
package app.core;

/**
 * The application's settings that its parts share.
 */
public final class Application {

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static final Application instance = new Application();

    private final SpellCheckSettings spellCheckSettings = new SpellCheckSettings();

    private Application() {
    }

    public static Application getInstance() {
        return instance;
    }

    public SpellCheckSettings getSpellCheckSettings() {
        return spellCheckSettings;
    }

    /**
     * Final fields: the same settings objects are shared for the whole session.
     */
    private final app.settings.ExportSettings exportSettings = new app.settings.ExportSettings();
    private final ApplicationOptions options = new ApplicationOptions();
    private final ExportHistory exportHistory = new ExportHistory();

    /** The export settings of the session. */
    public app.settings.ExportSettings getExportSettings() {
        return exportSettings;
    }

    /** The application's options. */
    public ApplicationOptions getOptions() {
        return options;
    }

    /** The paths exported to in this session. */
    public ExportHistory getExportHistory() {
        return exportHistory;
    }

    private final v.quality.QualitySettings modelQualitySettings = new v.quality.QualitySettings();

    /** The application's settings of model quality checking. */
    public v.quality.QualitySettings getModelQualitySettings() {
        return modelQualitySettings;
    }

    /**
     * Fixed at construction with no setter, so the story map type cannot change during a run.
     */
    private final DiagramInfo diagramInfo = new DiagramInfo("UserStoryMapDiagram", "User Story Map");

    /** The type of the diagram that the application's story map shows. */
    public DiagramInfo getDiagramInfo() {
        return diagramInfo;
    }

    /**
     * Views observe this single model, so state changed here reaches all of them.
     */
    private final app.observable.ObservableModel model = new app.observable.ObservableModel();

    /** The model of the application's shared state, whose changes its views follow. */
    public app.observable.ObservableModel getModel() {
        return model;
    }
}
