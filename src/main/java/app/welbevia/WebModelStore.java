/*
 * Saves, deletes and updates web models by mapping each one to its CardHolder and passing the
 * cards to SyncService. Every path starts from buildCardHolderMap, which finds or creates the
 * cards within one database session. A composite with an owner is edited or deleted in a map
 * shared with its owner, and then the owner's card is saved by persistChanges. Field updates are
 * retried once after a repository refresh.
 */
package app.welbevia;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.config.FeatureFlags;
import app.database.DatabaseSession;
import app.database.DatabaseUtils;
import erd.convert.DiagramPair;
import app.diagram.DiagramResolver;
import v.modelfilter.ModelFilter;
import app.support.ErrorLogger;
import app.model.CardHolder;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.model.Epic;
import app.datatable.Milestone;
import app.datatable.SettingSorter;
import app.datatable.Task;
import app.datatable.TaskStage;
import metamodel.UserActivityModel;
import app.datatable.UserStoryField;
import app.datatable.UserTask;
import app.progress.ProgressMonitor;
import app.model.ModelRepository;
import app.values.FieldValues;

public final class WebModelStore
{

    public static boolean isWebModel(ColumnElement ce)
    {
        if (ce instanceof WebModel)
            return true;
        if (ce == null)
            return false;
        // Other elements count when their model type is a key of modelTypeFlags, whether that
        // key's flag is true or false.
        return isWebModelType(ce.getModelType());
    }

    public static boolean isWebModelType(String type)
    {
        return modelTypeFlags.containsKey(type);
    }

    /**
     * A composite with an owner is loaded together with the owner, and the owner's card is saved.
     * Any other model, including a composite without an owner, has its own card resolved and saved
     * directly.
     */
    public static final SyncResult saveWebModel(final WebModel webModel)
    {
        // A Task whose parent isn't a Milestone is only logged, not refused. A Task without a
        // subject gets "Task" written into its stage's subject before the save.
        if (webModel instanceof Task) {
            Task task = (Task) webModel;
            if (task.getParent() != null && !(task.getParent() instanceof Milestone))
                ErrorLogger.log("Task.parent have to be a TaskPool: " + ModelFilter.ofElement((ColumnElement) task.getParent()));
            TaskStage taskStage = task.getStage();
            if (task.getSubject() == null || task.getSubject().length() == 0)
                taskStage.setSubject("Task");
        }

        if (webModel instanceof CompositeWebModel) {
            final CompositeWebModel comp = (CompositeWebModel) webModel;
            final WebModel owner = comp.getOwner();
            if (owner != null) {
                final ProgressMonitor progress = ProgressMonitor.begin();
                progress.update(0.0, WebModel.syncLabel);
                // Owner and composite go into one lookup, so the composite's card, whether found
                // or new, sits in the map that persistChanges saves from.
                CardHolderMap lookupMap = buildCardHolderMap(owner, comp);
                progress.update(0.20, WebModel.syncLabel);
                // persistChanges moves this monitor to 1.0 and closes it, so it is not closed
                // here.
                final SyncResult ploc = persistChanges(owner, lookupMap, progress);
                if (ploc.isRejected()) {
                    ErrorLogger.log("REJECTED - Composite-CreateElement");
                }
                return ploc;
            }
        }

        final ProgressMonitor progress = ProgressMonitor.begin();
        progress.update(0.0, WebModel.syncLabel);
        final CardHolder cardHolder = resolveCardHolder(webModel);

        progress.update(0.50, WebModel.syncLabel);
        // The card is null when the model has an alias but no card was found, because
        // buildCardHolderMap only creates cards for alias-less models.
        final SyncResult ploc = SyncService.save(webModel.getModelRepository().getRepository(), cardHolder);
        progress.update(0.80, WebModel.syncLabel);
        progress.update(1.0, WebModel.syncLabel);
        progress.done();
        return ploc;
    }

    public static final SyncResult deleteWebModels(WebModel... webModels)
    {
        // Null or empty input returns none before any monitor or session is opened.
        if (webModels == null || webModels.length == 0)
            return SyncResult.none();

        // Every standalone deletion is saved in one call to the first model's repository.
        final ModelRepository mr = webModels[0].getModelRepository().getRepository();

        // split up
        Collection<WebModel> standaloneModels = new ArrayList<WebModel>();
        // Composites are grouped by owner, for example c1 and c2 of owner A and c3 of owner B give
        // {A: [c1, c2], B: [c3]}. A composite with a null owner lands in neither group and is
        // skipped.
        Map<WebModel, Collection<CompositeWebModel>> compositeModels = new HashMap<WebModel, Collection<CompositeWebModel>>();
        for (int sx = 0; sx < webModels.length; sx++) {
            WebModel m = webModels[sx];
            if (m instanceof CompositeWebModel) {
                CompositeWebModel c = (CompositeWebModel) m;
                WebModel o = c.getOwner();
                if (o != null) {
                    Collection cc = compositeModels.get(o);
                    if (cc == null) {
                        cc = new ArrayList<CompositeWebModel>();
                        compositeModels.put(o, cc);
                    }
                    if (!cc.contains(c))
                        cc.add(c);
                }
            } else {
                standaloneModels.add(m);
            }
        }
        // owners that are deleted themselves are not handled as composite owners
        if (compositeModels.size() > 0 && standaloneModels.size() > 0) {
            // For example, deleting A together with its composite c1 deletes A's card, and c1 gets
            // no delete of its own here.
            for (WebModel m : standaloneModels) {
                compositeModels.remove(m);
            }
        }

        ProgressMonitor progress = ProgressMonitor.begin();
        progress.update(0.0, WebModel.syncLabel);
        // load each owner with its composites, delete the composites' cards and save the owner
        if (compositeModels.size() > 0) {
            Iterator<WebModel> i = compositeModels.keySet().iterator();
            while (i.hasNext()) {
                final WebModel owner = i.next();
                Collection<WebModel> omodels = new ArrayList<WebModel>();
                omodels.add(owner);
                for (CompositeWebModel c : compositeModels.get(owner))
                    omodels.add(c);
                // The owner goes first, so buildCardHolderMap takes its repository from the owner.
                final CardHolderMap holderMap = buildCardHolderMap(omodels.toArray(new WebModel[omodels.size()]));
                for (CompositeWebModel cwm : compositeModels.get(owner)) {
                    CardHolder target = holderMap.getCardHolder(cwm);
                    if (target != null)
                        target.delete(null);
                }

                progress.update(0.20, WebModel.syncLabel);
                // A rejected owner save returns at once, so later owners and all standalone models
                // are not processed; owners saved before it are not undone here.
                final SyncResult cleanup = persistChanges(owner, holderMap, progress);
                if (cleanup.isRejected()) {
                    ErrorLogger.log("REJECTED - Composite-Delete");
                    return cleanup;
                }
                // persistChanges closed the monitor: the next owner or the standalone models
                // get their own
                progress = ProgressMonitor.begin();
            }
        }
        progress.update(0.20, WebModel.syncLabel);

        // Only standalone cards are collected here; composite deletions were already saved through
        // their owners.
        Collection<CardHolder> toDelete = new ArrayList<CardHolder>();
        if (standaloneModels.size() > 0) {
            final CardHolderMap holderMap = buildCardHolderMap(standaloneModels.toArray(new WebModel[standaloneModels.size()]));

            progress.update(0.40, WebModel.syncLabel);
            for (WebModel target : standaloneModels) {
                // A model with an alias but no card is skipped. An alias-less model without a card
                // gets a newly created card, which is then deleted and collected.
                CardHolder targetHolder = holderMap.getCardHolder(target);
                if (targetHolder != null) {
                    targetHolder.delete(null);
                    toDelete.add(targetHolder);
                }
            }
        }
        progress.update(0.60, WebModel.syncLabel);

        // With no standalone cards, for example when only composites were passed, this returns
        // none even though owner saves ran above.
        if (toDelete.size() == 0) {
            progress.update(1.0, WebModel.syncLabel);
            progress.done();
            return SyncResult.none();
        }

        final SyncResult ploc = SyncService.save(mr, toDelete.toArray(new CardHolder[toDelete.size()]));
        progress.update(1.0, WebModel.syncLabel);
        progress.done();
        if (ploc.isRejected()) {
            ErrorLogger.log("REJECTED - Delete, force-delete: " + ploc.getDetails());
        }
        return ploc;
    }


    /**
     * Applies the update and, when the result asks for a refresh, refreshes the repository and
     * applies it once more. Each attempt rebuilds the card lookup inside the update object. A
     * second refresh request is only logged with a stack trace and then returned.
     */
    private static final SyncResult saveWithRetry(final WebModel model, final FieldUpdate<?> update) {
        SyncResult ploc = applyStrategy(model, update);
        if (ploc.needsRefresh()) {
            SyncService.refresh(model.getModelRepository().getRepository());

            ploc = applyStrategy(model, update);
            if (ploc.needsRefresh())
                ErrorLogger.logStackTrace();
        }
        return ploc;
    }

    /**
     * A composite with an owner is edited in a map that holds both and saved through the owner by
     * persistChanges. A composite without an owner is logged and falls through to the standalone
     * path.
     */
    private static final SyncResult applyStrategy(WebModel model, FieldUpdate<?> update)
    {
        SyncResult ploc = null;
        if (model instanceof CompositeWebModel) {
            final CompositeWebModel comp = (CompositeWebModel) model;
            final WebModel parent = comp.getOwner();
            if (parent != null) {
                ProgressMonitor progress = ProgressMonitor.begin();
                progress.update(0.0, WebModel.syncLabel);
                final CardHolderMap lookupMap = update.applyToBatch(parent, comp);
                progress.update(0.40, WebModel.syncLabel);
                ploc = persistChanges(parent, lookupMap, progress);
                return ploc;
            } else {
                ErrorLogger.log("a Composite Web model missing its Owner: " + model);
                ErrorLogger.logStackTrace();
            }
        }

        ProgressMonitor progress = ProgressMonitor.begin();
        progress.update(0.0, WebModel.syncLabel);
        final CardHolder holder = update.applyTo(model);
        progress.update(0.40, WebModel.syncLabel);
        // Unlike persistChanges, which passes an empty name array, this save receives the update's
        // name.
        final SyncResult umac = SyncService.save(model.getModelRepository().getRepository(), holder, update.name);
        progress.update(0.60, WebModel.syncLabel);
        if (!umac.isRejected()) {
            // After a save that isn't rejected, the card's modifiedAt column value is copied back
            // into the model's modifiedAt field.
            FieldValues.setValue(model, modifiedAtField.getName(), FieldValues.getValue(holder, modifiedAtField.getColumnName()), 6);
            progress.update(0.80, WebModel.syncLabel);
        }
        progress.update(1.0, WebModel.syncLabel);
        progress.done();
        return umac;

    }


    public final static SyncResult updateName(WebModel model, String value)
    {
        // An unchanged name, compared with sameText against the model's nickname, returns none
        // without any lookup.
        if (SettingSorter.sameText(model.getNickname(), value)) {
            return SyncResult.none();
        }

        return saveWithRetry(model, new NameUpdate(value));
    }

    public final static SyncResult updateDescription(WebModel model, String value)
    {
        return saveWithRetry(model, new DescriptionUpdate(value));
    }

    public final static SyncResult updateStringField(WebModel model, FieldSpec field, String newValue, String prevValue, int flags)
    {
        if (SettingSorter.sameText(prevValue, newValue, false))
            return SyncResult.none();
        return saveWithRetry(model, new StringUpdate(field, flags, newValue));
    }

    public final static SyncResult updateBooleanField(WebModel model, FieldSpec field, Boolean newValue, Boolean prevValue)
    {
        // Boolean references are compared. Autoboxed values share Boolean.TRUE and Boolean.FALSE,
        // so equal boxed values match, and null against null returns none.
        if (prevValue == newValue)
            return SyncResult.none();
        return saveWithRetry(model, new BooleanUpdate(field, newValue));
    }

    public final static SyncResult updateDateField(WebModel model, FieldSpec field, Date newValue, Date prevValue)
    {
        // Null against null, or equal dates, return none; null against a date in either order
        // counts as a change.
        if ((prevValue == null && newValue == null) || (prevValue != null && prevValue.equals(newValue)))
            return SyncResult.none();
        return saveWithRetry(model, new DateUpdate(field, newValue));
    }

    public final static SyncResult updateColorField(WebModel model, FieldSpec field, Color newValue, Color prevValue)
    {
        if ((prevValue == null && newValue == null) || (prevValue != null && prevValue.equals(newValue)))
            return SyncResult.none();
        return saveWithRetry(model, new ColorUpdate(field, newValue));
    }

    public final static SyncResult updateWebModelField(WebModel model, FieldSpec field, WebModel newValue, DiagramElement prevValue)
    {
        if (prevValue == newValue)
            return SyncResult.none();
        return saveWithRetry(model, new WebModelUpdate(field, newValue));
    }

    public final static SyncResult updateWebModelsField(WebModel model, FieldSpec field, WebModel[] newValue, DiagramElement[] prevValue)
    {
        // Arrays.equals compares element by element with equals, so the same models in the same
        // order count as unchanged, as do two nulls; a reordered array counts as a change.
        if (java.util.Arrays.equals(prevValue, newValue))
            return SyncResult.none();
        return saveWithRetry(model, new WebModelsUpdate(field, newValue));
    }


    /**
     * Saves only the map's card for the given model, which callers pass as the owner, and then
     * copies modifiedAt back. It finishes and closes the monitor it is handed, so callers begin a
     * new one afterwards.
     */
    public final static SyncResult persistChanges(
        final WebModel model,
        final CardHolderMap holderMap,
        ProgressMonitor progress)
    {
        final CardHolder holder = holderMap.getCardHolder(model);
        final SyncResult umac = SyncService.save(model.getModelRepository().getRepository(), holder, new String[0]);
        progress.update(0.60, WebModel.syncLabel);
        if (!umac.isRejected()) {
            FieldValues.setValue(model, modifiedAtField.getName(), FieldValues.getValue(holder, modifiedAtField.getColumnName()), 6);
            progress.update(0.80, WebModel.syncLabel);
        }
        progress.update(1.0, WebModel.syncLabel);
        progress.done();
        return umac;
    }

    /**
     * Returns a look-up map for the given web models, with each model mapped to its
     * {@link CardHolder}; models without a card and without an alias get a new one.
     */
    public static CardHolderMap buildCardHolderMap(WebModel... models)
    {
        // The repository comes from the first model, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        final ModelRepository mr = models[0].getModelRepository().getRepository();

        DatabaseSession session = mr.getSession();
        try {
            // A failure to prepare or begin the session is only logged and the lookup goes on; the
            // finally block ends the session on every exit, logging any failure there too.
            try {
                DatabaseUtils.prepare(session);
                session.begin();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }

            final DiagramPair pair = DiagramResolver.resolve(mr);

            CardHolderLookup lu = new CardHolderLookup(mr, pair.second, pair.first);

            final CardHolderMap holderMap = new CardHolderMap();
            for (int sx = 0; sx < models.length; sx++) {
                final WebModel gam = models[sx];
                final String currAlias = gam.getAlias();
                final String currLabel = gam.getLabel();

                // A card is looked up by label and alias. If none is found and the model has no
                // alias, a new card is created; a model with an alias but no card is mapped to
                // null.
                final CardHolder holder = lu.find(currLabel, currAlias);
                if (holder == null && currAlias == null) {
                    final CardHolder holderFallback = lu.create(gam);

                    // New cards for UserActivityModel, UserTask and Epic get cardType "1", "2" and
                    // "3" respectively; other types get no cardType.
                    if (gam instanceof UserActivityModel || gam instanceof UserTask || gam instanceof Epic) {
                        final String cardTypeId = gam instanceof UserActivityModel ? "1" : gam instanceof UserTask ? "2" : "3";
                        FieldValues.ensureField(holderFallback, "cardType");
                        FieldValues.setValue(holderFallback, "cardType", cardTypeId, 6);
                    }

                    holderMap.entries.put(gam, holderFallback);
                } else {
                    holderMap.entries.put(gam, holder);
                }
            }
            // complete runs only after every model has been mapped; an exception before it skips
            // it, though the session is still ended.
            lu.complete();
            return holderMap;

        } finally {
            try {
                session.end();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Runs a full lookup, with its own session, for a single model.
     */
    public static CardHolder resolveCardHolder(WebModel model)
    {
        return buildCardHolderMap(model).getCardHolder(model);
    }


    /**
     * Its keys are exactly the type names that isWebModelType accepts; each value follows a
     * feature flag and is not read by that check.
     */
    public static LinkedHashMap<String, Boolean> modelTypeFlags = new LinkedHashMap<String, Boolean>();
    static {
        Boolean ghost = (FeatureFlags.agileWebModels ? Boolean.TRUE : Boolean.FALSE);
        modelTypeFlags.put("UserActivity", ghost);
        modelTypeFlags.put("UserTask", ghost);
        modelTypeFlags.put("Epic", ghost);
        modelTypeFlags.put("UserStory", ghost);
        modelTypeFlags.put("UxReference", ghost);
        modelTypeFlags.put("UserStoryConversation", ghost);
        modelTypeFlags.put("UserStoryConfirmation", ghost);
        modelTypeFlags.put("UserStoryStatus", ghost);

        modelTypeFlags.put("Tag", ghost);

        modelTypeFlags.put("Sprint", ghost);
        modelTypeFlags.put("Release", ghost);

        // team
        modelTypeFlags.put("Team", ghost);
        modelTypeFlags.put("Member", ghost);
        modelTypeFlags.put("SprintTeam", ghost);
        modelTypeFlags.put("TeamMember", ghost);
        modelTypeFlags.put("SprintTeamMember", ghost);

        ghost = (FeatureFlags.taskWebModels ? Boolean.TRUE : Boolean.FALSE);
        modelTypeFlags.put("TmTaskPool", ghost);
        modelTypeFlags.put("TmTask", ghost);
        modelTypeFlags.put("TmTaskStage", ghost);


        // MODEL_TYPES is copied once, in insertion order, so keys added later to the public map do
        // not appear in it.
        MODEL_TYPES = modelTypeFlags.keySet().toArray(new String[modelTypeFlags.size()]);
    }

    public static String[] MODEL_TYPES;

    public static final FieldSpec modifiedAtField = UserStoryField.modifiedAt;

}
