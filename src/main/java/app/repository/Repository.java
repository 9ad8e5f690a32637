package app.repository;

/**
 * The repository that projects are shared through (a teamwork server, or another version control
 * system).
 */
public interface Repository {
}
