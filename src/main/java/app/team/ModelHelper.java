/*
 * Small checks on datatable elements. One tells whether a column and name pair is the tasks field
 * of the built-in UserStory type. The others read the target or targets of an element that is a
 * Relation or a Feature.
 */
package app.team;

import app.datatable.Feature;
import app.datatable.ColumnElement;
import app.datatable.ModelTarget;
import app.datatable.Relation;
import app.datatable.DiagramElement;
import v.modelfilter.ModelFilter;

public class ModelHelper {
    
    public static boolean isTasksField(ColumnElement column, String name) {
        if (column == null || name == null) {
            return false;
        }
        // Both conditions must hold: the column's filter is the built-in one named "UserStory",
        // and the name is exactly "tasks", case-sensitive.
        if (ModelFilter.ofElement(column).isBuiltInNamed("UserStory") && "tasks".equals(name)) {
            return true;
        }
        return false;
    }
    
    public static ModelTarget getTarget(DiagramElement element) {
        // Relation is tested before Feature. A null element or any other type fails both
        // instanceof checks and yields null.
        if (element instanceof Relation) {
            Relation relation = (Relation)element;
            return relation.getTarget();
        }
        if (element instanceof Feature) {
            Feature feature = (Feature)element;
            return feature.getTarget();
        }
        return null;
    }
    
    public static ModelTarget[] getTargets(DiagramElement element) {
        if (element instanceof Relation) {
            Relation relation = (Relation)element;
            return relation.getTargets();
        }
        if (element instanceof Feature) {
            Feature feature = (Feature)element;
            return feature.getTargets();
        }
        return null;
    }
    
}
