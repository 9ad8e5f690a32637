/*
 * Holds built-in TypeKeys for user activities and user stories.
 */
package erd.convert;

import v.modelfilter.ModelFilter;

class UserStoryKeys {
   final TypeKey userActivity = new TypeKey(ModelFilter.ofBuiltIn("UserActivity"));
   final TypeKey userStory = new TypeKey(ModelFilter.ofBuiltIn("UserStory"));
}
