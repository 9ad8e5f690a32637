/*
 * Builds one TypeKey per temporary model type, each from ModelFilter.ofTempModel with the type
 * name. The types are releases, user stories and their conversation, confirmation, step and status
 * parts, tags, references, sprints, teams, user info, team and sprint memberships, milestones,
 * tasks and task stages. As in the other key holders, the keys are final instance fields rebuilt
 * for every new ScrumTypeKeys.
 */
package erd.convert;

import v.modelfilter.ModelFilter;

class ScrumTypeKeys {
   /**
    * The three ScCard keys share one temporary type and differ only in the cardType pattern given
    * to ofTempModelWithPattern. Each one therefore selects the ScCard elements with cardType 1, 2
    * or 3.
    */
   final TypeKey scCardType1 = new TypeKey(ModelFilter.ofTempModelWithPattern("ScCard", "cardType=1"));
   final TypeKey scCardType2 = new TypeKey(ModelFilter.ofTempModelWithPattern("ScCard", "cardType=2"));
   final TypeKey scCardType3 = new TypeKey(ModelFilter.ofTempModelWithPattern("ScCard", "cardType=3"));
   final TypeKey scRelease = new TypeKey(ModelFilter.ofTempModel("ScRelease"));
   final TypeKey uxUserStory = new TypeKey(ModelFilter.ofTempModel("UxUserStory"));
   final TypeKey uxUserStoryConversation = new TypeKey(ModelFilter.ofTempModel("UxUserStoryConversation"));
   final TypeKey uxUserStoryConfirmation = new TypeKey(ModelFilter.ofTempModel("UxUserStoryConfirmation"));
   final TypeKey uxUserStoryConfirmationStep = new TypeKey(ModelFilter.ofTempModel("UxUserStoryConfirmationStep"));
   final TypeKey uxUserStoryStatus = new TypeKey(ModelFilter.ofTempModel("UxUserStoryStatus"));
   final TypeKey uxTag = new TypeKey(ModelFilter.ofTempModel("UxTag"));
   final TypeKey uxReferenceKey = new TypeKey(ModelFilter.ofTempModel("UxReference"));
   final TypeKey uxSprint = new TypeKey(ModelFilter.ofTempModel("UxSprint"));
   final TypeKey scTeam = new TypeKey(ModelFilter.ofTempModel("ScTeam"));
   final TypeKey vpUserInfo = new TypeKey(ModelFilter.ofTempModel("VPUserInfo"));
   final TypeKey scTeamMember = new TypeKey(ModelFilter.ofTempModel("ScTeamMember"));
   final TypeKey scSprintTeam = new TypeKey(ModelFilter.ofTempModel("ScSprintTeam"));
   final TypeKey scSprintTeamMember = new TypeKey(ModelFilter.ofTempModel("ScSprintTeamMember"));
   final TypeKey tmMilestone = new TypeKey(ModelFilter.ofTempModel("TmMilestone"));
   final TypeKey tmTaskKey = new TypeKey(ModelFilter.ofTempModel("TmTask"));
   final TypeKey tmTaskStageKey = new TypeKey(ModelFilter.ofTempModel("TmTaskStage"));
}
