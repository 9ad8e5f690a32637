/*
 * Acts as the transform target for the story map sync. It creates elements like a plain
 * ModelTarget with layout turned off, and as a TransformListener it records every user activity
 * and user story the transform maps. When the transform finishes, it links each mapped user story
 * to the user activity produced from the root of its use case's base chain. It then passes all
 * recorded activities and stories to StoryMapUpdater.
 */
package erd.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.etl.Diagram;
import app.i18n.Messages;
import app.datatable.ModelElement;
import v.model.UseCase;
import v.model.UserActivity;
import v.model.UserStory;
import v.properties.ModelProperties;
import app.model.ModelRepository;
import v.storymapsync.StoryMapUpdater;
import app.transform.TransformExecutor;
import v.transform.TransformListener;
import v.transform.TransformResult;
import v.transformio.CreatedElement;
import v.transformio.ModelTarget;

class StoryMapRelationCollector extends ModelTarget implements TransformListener {
	private ModelRepository diagram;

	public StoryMapRelationCollector(ModelRepository diagram, TransformExecutor transformRunnerUser) {
		super(diagram.getImpl(), null);
		this.diagram = diagram;
		transformRunnerUser.addListener(this);
		super.setLayoutEnabled(false);
	}

	private Collection<UserActivity> activities = new ArrayList<>();

	@Override
	public CreatedElement createElement(String type, String key, String name) {
		CreatedElement created = super.createElement(type, key, name);
		if (created.element instanceof UserActivity) {
			UserActivity activity = (UserActivity) created.element;
			this.activities.add(activity);
		}

		return created;
	}

	private Collection<UserActivity> stories = new ArrayList<>();
	private Collection<UserStory> useCases = new ArrayList<>();

	/**
	 * Sorts mapped targets by type: activities go into the stories list and user stories into the
	 * useCases list, and finish reads both.
	 */
	@Override
	public void elementMapped(ModelElement source, ModelElement target) {
		if (target instanceof UserActivity) {
			this.stories.add((UserActivity) target);
		} else if (target instanceof UserStory) {
			this.useCases.add((UserStory) target);
		}

	}

	@Override
	public void diagramMapped(Diagram source, Diagram target) {
	}

	@Override
	public void finish(TransformResult result) {
		super.finish(result);
		Collection extendingStories = new ArrayList();
		Map rootUseCases = new HashMap();
		Iterator storyIterator = this.useCases.iterator();

		while (storyIterator.hasNext()) {
			UserStory userStory = (UserStory) storyIterator.next();
			ModelElement source = result.getSource(userStory);
			if (source instanceof UseCase) {
				UseCase useCase = (UseCase) source;
				// Example for the walk below: with C extending B extending A, baseUseCase starts
				// at B and parent is A. A's base is null, so baseUseCase ends as A. A use case
				// with no base leaves baseUseCase null.
				UseCase baseUseCase = useCase.getBaseUseCase();

				// follow the base use cases up to the root one
				for (UseCase parent = baseUseCase == null ? null : baseUseCase.getBaseUseCase(); parent != null; parent = baseUseCase == null ? null : baseUseCase.getBaseUseCase()) {
					baseUseCase = parent;
				}

				// A use case without a base is its own root. Its story gets the localized Basic
				// suffix and is linked to the first user activity among that same use case's
				// targets, if there is one.
				if (baseUseCase == null) {
					userStory.setName(userStory.getName() + " (" + Messages.get("Basic") + ")");
					UserActivity activity = null;
					Iterator targetIterator = result.getTargets(useCase).iterator();

					while (targetIterator.hasNext()) {
						ModelElement target = (ModelElement) targetIterator.next();
						if (target instanceof UserActivity) {
							activity = (UserActivity) target;
							break;
						}
					}

					if (activity != null) {
						ModelProperties.set(userStory, "userActivity", activity);
					}
				} else {
					extendingStories.add(userStory);
					rootUseCases.put(userStory, baseUseCase);
				}
			}
		}

		// Second pass: each extending story gets the first user activity among the targets of its
		// root use case. If the root produced no activity, the story keeps no activity link.
		storyIterator = extendingStories.iterator();

		while (storyIterator.hasNext()) {
			UserStory userStory = (UserStory) storyIterator.next();
			UseCase rootUseCase = (UseCase) rootUseCases.get(userStory);
			UserActivity activity = null;
			Iterator targetIterator = result.getTargets(rootUseCase).iterator();

			while (targetIterator.hasNext()) {
				ModelElement target = (ModelElement) targetIterator.next();
				if (target instanceof UserActivity) {
					activity = (UserActivity) target;
					break;
				}
			}

			if (activity != null) {
				ModelProperties.set(userStory, "userActivity", activity);
			}
		}

		UserActivity[] activityArray = this.stories.toArray(new UserActivity[this.stories.size()]);
		UserStory[] storyArray = this.useCases.toArray(new UserStory[this.useCases.size()]);
		// The updater receives every mapped activity and story, including stories whose source was
		// not a use case and so got no link above.
		StoryMapUpdater.update(this.diagram, activityArray, storyArray);
	}
}
