/*
 * Builds one TypeKey per agile element type, each from ModelFilter.ofBuiltIn with that type's
 * name. The types covered are user activities and tasks, epics, releases, and user stories with
 * their conversation, confirmation, step and status parts. They also include tags, UX references,
 * sprints, teams, members, team and sprint memberships, and the TmTaskPool, TmTask and TmTaskStage
 * types. The keys are final instance fields, so every new AgileTypeKeys builds its own set, and
 * callers in the package read the fields directly.
 */
package erd.convert;

import v.modelfilter.ModelFilter;

class AgileTypeKeys {
   final TypeKey userActivity = new TypeKey(ModelFilter.ofBuiltIn("UserActivity"));
   final TypeKey userTask = new TypeKey(ModelFilter.ofBuiltIn("UserTask"));
   final TypeKey epic = new TypeKey(ModelFilter.ofBuiltIn("Epic"));
   final TypeKey release = new TypeKey(ModelFilter.ofBuiltIn("Release"));
   final TypeKey userStory = new TypeKey(ModelFilter.ofBuiltIn("UserStory"));
   final TypeKey userStoryConversation = new TypeKey(ModelFilter.ofBuiltIn("UserStoryConversation"));
   final TypeKey userStoryConfirmation = new TypeKey(ModelFilter.ofBuiltIn("UserStoryConfirmation"));
   final TypeKey userStoryConfirmationStep = new TypeKey(ModelFilter.ofBuiltIn("UserStoryConfirmationStep"));
   final TypeKey userStoryStatus = new TypeKey(ModelFilter.ofBuiltIn("UserStoryStatus"));
   final TypeKey tag = new TypeKey(ModelFilter.ofBuiltIn("Tag"));
   final TypeKey uxReference = new TypeKey(ModelFilter.ofBuiltIn("UxReference"));
   final TypeKey sprint = new TypeKey(ModelFilter.ofBuiltIn("Sprint"));
   final TypeKey team = new TypeKey(ModelFilter.ofBuiltIn("Team"));
   final TypeKey member = new TypeKey(ModelFilter.ofBuiltIn("Member"));
   final TypeKey teamMember = new TypeKey(ModelFilter.ofBuiltIn("TeamMember"));
   final TypeKey sprintTeam = new TypeKey(ModelFilter.ofBuiltIn("SprintTeam"));
   final TypeKey sprintTeamMember = new TypeKey(ModelFilter.ofBuiltIn("SprintTeamMember"));
   final TypeKey tmTaskPool = new TypeKey(ModelFilter.ofBuiltIn("TmTaskPool"));
   final TypeKey tmTask = new TypeKey(ModelFilter.ofBuiltIn("TmTask"));
   final TypeKey tmTaskStage = new TypeKey(ModelFilter.ofBuiltIn("TmTaskStage"));
}
