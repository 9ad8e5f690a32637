/*
 * Runs two transforms built in code. One copies non-extended use cases and actors from a source
 * diagram into a use case story target; the other maps use cases onto user activities and user
 * stories of a story map. Each public sync method builds its TransformSetting with the matching
 * private builder, loads it through a ModelManager scope, and runs it with a new TransformExecutor
 * over a DiagramSource. The scope and TransformSession are closed in nested finally blocks,
 * session first, even when building or executing throws.
 */
package erd.convert;

import java.util.HashMap;
import java.util.Map;

import app.datatable.TransformModel;
import app.datatable.MetaModelElement;
import app.datatable.ModelClass;
import app.datatable.TransformSetting;
import app.datatable.ModelManager;
import app.etl.DiagramView;
import app.model.ModelRepository;
import app.transform.DiagramModeHelper;
import app.transform.TransformExecutor;
import v.transformio.DiagramSource;

public class StoryMapBuilder extends StoryMapBase {
	/**
	 * Source and target models each get classes for non-extended use cases and actors, mapped one
	 * to one and kept synchronised. A further mapping turns each use case's actors property into
	 * an Association in the target.
	 */
	private static TransformSetting buildUseCaseStories(ModelRepository modelRepository) {
		ModelRepository repositoryImpl = modelRepository.getImpl();
		TransformSetting setting = StoryMapBase.createTransformSetting(repositoryImpl.getMetaModel(), "Visualize UseCase&Actor as Use Case Stories");
		ModelClass useCasesModel = StoryMapBase.createModel(repositoryImpl.getMetaModel(), "Base Use Cases");
		ModelClass useCaseStoriesModel = StoryMapBase.createModel(repositoryImpl.getMetaModel(), "Use Case Stories (initialized)");
		setting.setModels(false, useCasesModel, useCaseStoriesModel);
		Map useCases = new HashMap();
		Map actors = new HashMap();
		UseCaseKeys useCaseKeys = new UseCaseKeys();
		TypeKey[] keys = new TypeKey[]{useCaseKeys.useCaseNotExtended, useCaseKeys.actor};
		TypeKey[] keyArray = keys;
		int keyCount = keys.length;

		TypeKey typeKey1;
		MetaModelElement useCase;
		MetaModelElement actor;
		// For each key, useCase holds the new class in the source model and actor holds its
		// counterpart in the target model. Both are stored under the key so MappingContext can
		// find them when the relationship is mapped.
		for (int index = 0; index < keyCount; ++index) {
			typeKey1 = keyArray[index];
			useCase = StoryMapBase.createClass(typeKey1, useCasesModel);
			actor = StoryMapBase.createClass(typeKey1, useCaseStoriesModel);
			StoryMapBase.createClassMapping(useCase, actor, setting).setKeepSynchronized(true);
			useCases.put(typeKey1, useCase);
			actors.put(typeKey1, actor);
		}

		MappingContext mapper = new MappingContext(useCasesModel, useCases, useCaseStoriesModel, actors, setting);
		TypeKey sourceUseCaseKey = useCaseKeys.useCaseNotExtended;
		TypeKey sourceActorKey = useCaseKeys.actor;
		TypeKey targetUseCaseKey = useCaseKeys.useCaseNotExtended;
		TypeKey targetActorKey = useCaseKeys.actor;
		boolean bidirectional = false;
		StoryMapBase.mapRelationship(sourceUseCaseKey, sourceActorKey, TypeRestriction.ofProperty("actors"), targetUseCaseKey, targetActorKey, TypeRestriction.ofRelationship("Association"), bidirectional, mapper);
		return setting;
	}

	public static void syncUseCaseStories(DiagramView source, DiagramView target, int mode, ModelRepository modelRepository) {
		ModelManager settingScope = ModelManager.open(modelRepository);

		try {
			app.session.TransformSession transformSession = new app.session.TransformSession();

			try {
				TransformModel compiledSetting = settingScope.load(buildUseCaseStories(modelRepository), false).model;
				TransformExecutor executor = new TransformExecutor();
				executor.execute(new DiagramSource(source, true), new UseCaseStoryTarget(target, mode), compiledSetting, DiagramModeHelper.create(false), transformSession);
			} finally {
				transformSession.close();
			}
		} finally {
			settingScope.close();
		}

	}

	/**
	 * A base (non-extended) use case maps to both a user activity and a user story, while an
	 * extending use case maps only to a user story; StoryMapRelationCollector relies on this to
	 * find activities. Unlike buildUseCaseStories, no mapping is kept synchronised and no
	 * relationship mapping is added.
	 */
	private static TransformSetting buildStoryMap(ModelRepository modelRepository) {
		ModelRepository repositoryImpl = modelRepository.getImpl();
		TransformSetting setting = StoryMapBase.createTransformSetting(repositoryImpl.getMetaModel(), "Sync to story map");
		ModelClass useCaseStoriesModel = StoryMapBase.createModel(repositoryImpl.getMetaModel(), "Use Case Stories (finalized)");
		ModelClass storyMapModel = StoryMapBase.createModel(repositoryImpl.getMetaModel(), "Story Map");
		setting.setModels(false, useCaseStoriesModel, storyMapModel);
		Map sourceElements = new HashMap();
		Map targetElements = new HashMap();
		UseCaseKeys useCaseKeys = new UseCaseKeys();
		UserStoryKeys userStoryKeys = new UserStoryKeys();
		MetaModelElement baseUseCase = StoryMapBase.createClass(useCaseKeys.useCaseNotExtended, useCaseStoriesModel);
		MetaModelElement extendingUseCase = StoryMapBase.createClass(useCaseKeys.useCaseExtended, useCaseStoriesModel);
		MetaModelElement userActivity = StoryMapBase.createClass(userStoryKeys.userActivity, storyMapModel);
		MetaModelElement userStory = StoryMapBase.createClass(userStoryKeys.userStory, storyMapModel);
		StoryMapBase.createClassMapping(baseUseCase, userActivity, setting);
		StoryMapBase.createClassMapping(baseUseCase, userStory, setting);
		StoryMapBase.createClassMapping(extendingUseCase, userStory, setting);
		sourceElements.put(useCaseKeys.useCaseNotExtended, baseUseCase);
		sourceElements.put(useCaseKeys.useCaseExtended, extendingUseCase);
		targetElements.put(userStoryKeys.userActivity, userActivity);
		targetElements.put(userStoryKeys.userStory, userStory);
		return setting;
	}

	public static void syncStoryMap(DiagramView source, ModelRepository modelRepository) {
		ModelManager settingScope = ModelManager.open(modelRepository);

		try {
			app.session.TransformSession transformSession = new app.session.TransformSession();

			try {
				TransformModel compiledSetting = settingScope.load(buildStoryMap(modelRepository), false).model;
				TransformExecutor executor = new TransformExecutor();
				// The collector adds itself as a listener to this executor in its constructor, so
				// it must be built with the same executor that runs the transform. That listener
				// registration is how it learns of every element mapping it later links.
				StoryMapRelationCollector collector = new StoryMapRelationCollector(modelRepository, executor);
				executor.execute(new DiagramSource(source, true), collector, compiledSetting, DiagramModeHelper.create(false), transformSession);
			} finally {
				transformSession.close();
			}
		} finally {
			settingScope.close();
		}

	}


}
