/*
 * Holds one user story's columns as TagIndex reads and writes them, plus helpers that tie the
 * story to a lock name and to its element in the model. The model id is set only through the
 * constructor, so a TagRef keeps pointing at the same model element. The local key is set only by
 * code in app.database, as TagIndex.save does after an insert. The optional columns start null
 * under the five-argument constructor and are filled through the setters.
 */
package app.database;

/**
 * A user story of the project file, a row of UxUserStory. VpId is the local key, Id the server's
 * id.
 */
public class TagRef implements app.sync.SyncRecord
{
   private Integer id;
   private Integer vpId;
   private String modelId;
   private String name;
   private String description;
   /**
    * The owner's key as a number; TagIndex stores it as text in UserId.
    */
   private Integer ownerId;
   private Integer taskPoolId;
   private String taskPoolName;
   private Integer statusVpId;
   /**
    * Null when the CompletedAt column is SQL NULL; a stored 0 stays 0.
    */
   private Long completedAt;

   public TagRef(Integer id, Integer vpId, String modelId, String name, String description)
   {
      this.id = id;
      this.vpId = vpId;
      this.modelId = modelId;
      this.name = name;
      this.description = description;
   }

   @Override
   public Integer getId()
   {
      return id;
   }

   public void setId(Integer id)
   {
      this.id = id;
   }

   public Integer getVpId()
   {
      return vpId;
   }

   void setVpId(Integer vpId)
   {
      this.vpId = vpId;
   }

   public String getModelId()
   {
      return modelId;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public Integer getOwnerId()
   {
      return ownerId;
   }

   public void setOwnerId(Integer ownerId)
   {
      this.ownerId = ownerId;
   }

   public Integer getTaskPoolId()
   {
      return taskPoolId;
   }

   public void setTaskPoolId(Integer taskPoolId)
   {
      this.taskPoolId = taskPoolId;
   }

   public String getTaskPoolName()
   {
      return taskPoolName;
   }

   public void setTaskPoolName(String taskPoolName)
   {
      this.taskPoolName = taskPoolName;
   }

   public Integer getStatusVpId()
   {
      return statusVpId;
   }

   public void setStatusVpId(Integer statusVpId)
   {
      this.statusVpId = statusVpId;
   }

   public Long getCompletedAt()
   {
      return completedAt;
   }

   public void setCompletedAt(Long completedAt)
   {
      this.completedAt = completedAt;
   }

   /**
    * The key under which the associations of this user story are locked.
    */
   public String getLockKey()
   {
      // Built by string concatenation: a vpId of 7 gives UxUserStory.7, and a story without a
      // local key gives UxUserStory.null.
      return "UxUserStory." + vpId;
   }

   /**
    * The thread of this user story: its "UserStory" element in the model (the one with its model
    * id). Without one, a new element is made when create is set; null otherwise.
    */
   public v.datatable.ModelThread findThread(app.model.ModelRepository repository, boolean create)
   {
      // Without a model id no lookup is made, so when create is false the result is null.
      app.datatable.DiagramElement element = modelId == null ? null : repository.findById(modelId);
      if (element == null && create)
         element = repository.createNamedElement("UserStory", name);
      return element == null ? null : new v.datatable.ModelThread(element);
   }
}
