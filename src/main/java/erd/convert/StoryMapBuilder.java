package erd.convert;

import java.util.HashMap;
import java.util.Map;

import v.model.CompiledSetting;
import app.datatable.MetaModelElement;
import app.datatable.ModelClass;
import app.datatable.TransformSetting;
import v.model.TransformSettingScope;
import v.modeltypes.DiagramInfo;
import app.model.ModelRepository;
import v.transform.DiagramModeHelper;
import v.transform.TransformExecutor;
import v.transformio.DiagramSource;

/**
 * Builds transform settings for use case stories and story maps, and runs them against a diagram.
 */
public class StoryMapBuilder extends StoryMapBase {
	private static TransformSetting buildUseCaseStories(ModelRepository modelRepository) {
		ModelRepository repositoryImpl = modelRepository.getImpl();
		TransformSetting setting = StoryMapBase.createSetting(repositoryImpl, "Visualize UseCase&Actor as Use Case Stories");
		ModelClass useCasesModel = StoryMapBase.createModel(repositoryImpl, "Base Use Cases");
		ModelClass useCaseStoriesModel = StoryMapBase.createModel(repositoryImpl, "Use Case Stories (initialized)");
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
		// For each key, useCase holds the type in the source model and actor holds the type in the
		// target model. Each key maps onto itself and stays synchronized.
		for (int index = 0; index < keyCount; ++index) {
			typeKey1 = keyArray[index];
			useCase = StoryMapBase.createElementType(typeKey1, useCasesModel);
			actor = StoryMapBase.createElementType(typeKey1, useCaseStoriesModel);
			StoryMapBase.createMapping(useCase, actor, setting).setKeepSynchronized(true);
			// Both maps must be filled before the relation mapper is built from them.
			useCases.put(typeKey1, useCase);
			actors.put(typeKey1, actor);
		}

		StoryMapRelationMapper mapper = new StoryMapRelationMapper(useCasesModel, useCases, useCaseStoriesModel, actors, setting);
		TypeKey sourceUseCaseKey = useCaseKeys.useCaseNotExtended;
		TypeKey sourceActorKey = useCaseKeys.actor;
		TypeKey targetUseCaseKey = useCaseKeys.useCaseNotExtended;
		TypeKey targetActorKey = useCaseKeys.actor;
		boolean bidirectional = false;
		// A use case's actors property in the source becomes an Association relationship in the
		// target, in one direction only.
		StoryMapBase.addRelationMapping(sourceUseCaseKey, sourceActorKey, RelationPath.ofProperty("actors"), targetUseCaseKey, targetActorKey, RelationPath.ofRelationship("Association"), bidirectional, mapper);
		return setting;
	}

	public static void syncUseCaseStories(DiagramInfo source, DiagramInfo target, int mode, ModelRepository modelRepository) {
		// The scope is opened first and closed last. The session ends before the scope closes,
		// even when execution throws.
		TransformSettingScope settingScope = TransformSettingScope.open(modelRepository);

		try {
			v.session.TransformSession transformSession = new v.session.TransformSession();

			try {
				CompiledSetting compiledSetting = settingScope.register(buildUseCaseStories(modelRepository), false).compiledSetting;
				TransformExecutor executor = new TransformExecutor();
				executor.execute(new DiagramSource(source, true), new UseCaseStoryTarget(target, mode), compiledSetting, DiagramModeHelper.getDefault(), transformSession);
			} finally {
				transformSession.end();
			}
		} finally {
			settingScope.close();
		}

	}

	private static TransformSetting buildStoryMap(ModelRepository modelRepository) {
		ModelRepository repositoryImpl = modelRepository.getImpl();
		TransformSetting setting = StoryMapBase.createSetting(repositoryImpl, "Sync to story map");
		ModelClass useCaseStoriesModel = StoryMapBase.createModel(repositoryImpl, "Use Case Stories (finalized)");
		ModelClass storyMapModel = StoryMapBase.createModel(repositoryImpl, "Story Map");
		setting.setModels(false, useCaseStoriesModel, storyMapModel);
		Map sourceElements = new HashMap();
		Map targetElements = new HashMap();
		UseCaseKeys useCaseKeys = new UseCaseKeys();
		UserStoryKeys userStoryKeys = new UserStoryKeys();
		MetaModelElement baseUseCase = StoryMapBase.createElementType(useCaseKeys.useCaseNotExtended, useCaseStoriesModel);
		MetaModelElement extendingUseCase = StoryMapBase.createElementType(useCaseKeys.useCaseExtended, useCaseStoriesModel);
		MetaModelElement userActivity = StoryMapBase.createElementType(userStoryKeys.userActivity, storyMapModel);
		MetaModelElement userStory = StoryMapBase.createElementType(userStoryKeys.userStory, storyMapModel);
		// A base use case yields both a user activity and a user story, while an extending use
		// case yields only a story.
		StoryMapBase.createMapping(baseUseCase, userActivity, setting);
		StoryMapBase.createMapping(baseUseCase, userStory, setting);
		StoryMapBase.createMapping(extendingUseCase, userStory, setting);
		sourceElements.put(useCaseKeys.useCaseNotExtended, baseUseCase);
		sourceElements.put(useCaseKeys.useCaseExtended, extendingUseCase);
		targetElements.put(userStoryKeys.userActivity, userActivity);
		targetElements.put(userStoryKeys.userStory, userStory);
		return setting;
	}

	public static void syncStoryMap(DiagramInfo source, ModelRepository modelRepository) {
		TransformSettingScope settingScope = TransformSettingScope.open(modelRepository);

		try {
			v.session.TransformSession transformSession = new v.session.TransformSession();

			try {
				CompiledSetting compiledSetting = settingScope.register(buildStoryMap(modelRepository), false).compiledSetting;
				TransformExecutor executor = new TransformExecutor();
				// The collector registers itself on this executor in its constructor, so it must
				// be built with the same executor before execute runs.
				StoryMapRelationCollector collector = new StoryMapRelationCollector(modelRepository, executor);
				executor.execute(new DiagramSource(source, true), collector, compiledSetting, DiagramModeHelper.getDefault(), transformSession);
			} finally {
				transformSession.end();
			}
		} finally {
			settingScope.close();
		}

	}


}
