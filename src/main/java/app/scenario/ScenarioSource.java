/*
 * Lets the editor read steps and options, and route every add, rename and remove, without knowing
 * the model behind them. After each edit the editor rebuilds its views from getSteps.
 */
package app.scenario;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * The scenario a scenario editor shows and edits: the steps of one user story.
 */
public interface ScenarioSource {

    /** The name of the story whose scenario this is. */
    String getTitle();

    /** The project the scenario is in. */
    ModelRepository getProject();

    /** The steps, in order. */
    DiagramElement[] getSteps();

    /** Adds a step of that text after the last one. */
    DiagramElement addStep(String text);

    /**
     * The editor calls this only with the step selected in its primary view.
     */
    void removeStep(DiagramElement step);

    void renameStep(DiagramElement step, String text);

    ScenarioLayoutOptions getLayoutOptions();

    ScenarioOptions getOptions();
}
