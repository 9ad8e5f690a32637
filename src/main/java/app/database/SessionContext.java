/*
 * Hands out one reader or DAO per table group for a single project database, each built on its
 * first request and reused after that. Every getter is synchronized on the context, so two threads
 * asking at once still get the same instance. DAOs built with the context itself can reach their
 * sibling DAOs through it, while the others get only the database session. LOCK is static, so it
 * is one monitor shared by all contexts, and none of the getters take it; holding it is up to
 * callers.
 */
package app.database;

/**
 * The local database of one project (its project file) with the DAOs over its Ux* tables.
 * Code that writes through several DAOs in one transaction holds LOCK.
 */
public class SessionContext
{
   /**
    * Held around a transaction that spans several statements.
    */
   public static final Object LOCK = new Object();

   /**
    * Fixed for the life of the context, and every lazily made store below shares this session.
    */
   private final DatabaseSession database;
   private ConfirmationStepDao confirmationStepDao;
   private ConfirmationDao confirmationDao;
   private MemberDao memberDao;
   private FollowerDao followerDao;
   private RecordStore recordStore;
   private TagIndex tagIndex;
   private TagLinks tagLinks;
   private BranchDao branchDao;

   public SessionContext(DatabaseSession database)
   {
      this.database = database;
   }

   public DatabaseSession getDatabase()
   {
      return database;
   }

   public synchronized ConfirmationStepDao getConfirmationStepDao()
   {
      if (confirmationStepDao == null)
         confirmationStepDao = new ConfirmationStepDao(this);
      return confirmationStepDao;
   }

   public synchronized ConfirmationDao getConfirmationDao()
   {
      if (confirmationDao == null)
         confirmationDao = new ConfirmationDao(this);
      return confirmationDao;
   }

   public synchronized MemberDao getMemberDao()
   {
      if (memberDao == null)
         memberDao = new MemberDao(this);
      return memberDao;
   }

   public synchronized FollowerDao getFollowerDao()
   {
      if (followerDao == null)
         followerDao = new FollowerDao(this);
      return followerDao;
   }

   public synchronized RecordStore getRecordStore()
   {
      if (recordStore == null)
         recordStore = new RecordStore(database);
      return recordStore;
   }

   public synchronized TagIndex getTagIndex()
   {
      if (tagIndex == null)
         tagIndex = new TagIndex(database);
      return tagIndex;
   }

   public synchronized TagLinks getTagLinks()
   {
      if (tagLinks == null)
         tagLinks = new TagLinks(database);
      return tagLinks;
   }

   public synchronized BranchDao getBranchDao()
   {
      if (branchDao == null)
         branchDao = new BranchDao(database);
      return branchDao;
   }

   /**
    * The user-story statuses of the project file.
    */
   public synchronized v.database.StatusIndex getStatusIndex()
   {
      // The field is declared after its getter, which Java allows. Like the other fields it starts
      // null, so the first call builds the index.
      if (statusIndex == null)
         statusIndex = new v.database.StatusIndex(database);
      return statusIndex;
   }

   private v.database.StatusIndex statusIndex;

   /**
    * The team members of the project file, by key or name.
    */
   public synchronized v.database.UserIndex getUserIndex()
   {
      if (userIndex == null)
         userIndex = new v.database.UserIndex(database);
      return userIndex;
   }

   private v.database.UserIndex userIndex;

   /**
    * The user stories named by the follower records of the project file.
    */
   public synchronized TagRefDao getTagRefDao()
   {
      // Built with the context rather than the session because TagRefDao looks up each story
      // through getTagIndex().
      if (tagRefDao == null)
         tagRefDao = new TagRefDao(this);
      return tagRefDao;
   }

   private TagRefDao tagRefDao;
}
