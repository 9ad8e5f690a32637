/*
 * Collects the settings for opening one diagram page for export: whether export is enabled, the
 * page, a hook, whether the editor stays hidden, and the two transform rule maps. Setters fill the
 * object field by field. The static getters read the rule maps from an options object that may
 * itself be absent.
 */
package app.etl;

import app.page.DiagramPage;

/**
 * Export of one page of a diagram that holds sub-diagram pages.
 */
public class ExportOptions {
    private boolean enabled;
    private DiagramPage page;
    private NoOpExportHook hook;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPage(DiagramPage page) {
        this.page = page;
    }

    public void setHook(NoOpExportHook hook) {
        this.hook = hook;
    }

    private boolean hidden;
    private app.rules.TransformRuleMap ruleMap;
    private ExternalRuleMap externalRuleMap;

    /** Opens the editor without showing it. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /** The transform rules the diagram is opened with. */
    public void setRuleMap(app.rules.TransformRuleMap ruleMap) {
        this.ruleMap = ruleMap;
    }

    /** The external-system transform rules the diagram is opened with. */
    public void setExternalRuleMap(ExternalRuleMap externalRuleMap) {
        this.externalRuleMap = externalRuleMap;
    }

    /** The transform rules of the options, or null for none. */
    public static app.rules.TransformRuleMap getRuleMap(ExportOptions options) {
        return options == null ? null : options.ruleMap;
    }

    /** The external-system transform rules of the options, or null for none. */
    public static ExternalRuleMap getExternalRuleMap(ExportOptions options) {
        return options == null ? null : options.externalRuleMap;
    }
}
