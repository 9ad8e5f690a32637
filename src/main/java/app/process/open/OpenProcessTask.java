/*
 * Links a process element to a process diagram, which may live in another project, and then
 * updates that process, showing a dialog for each refusal or failure. execute first checks that
 * every project has a file, settles teamwork sign-in and checks server revisions. It then picks a
 * template and a target project, and may add references in both directions, create a new project
 * or convert an old one, opening and saving projects in turn. Once a target process exists, it is
 * reopened in its own project if needed and updated, either through a ScheduledUpdateProcessTask
 * or directly. Otherwise a ProcessReloader reopens the starting file afterwards.
 */
package app.process.open;

import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;

import app.architecture.ArtifactInfo;
import app.architecture.ArtifactInfoProvider;
import app.architecture.ArtifactSource;
import app.architecture.EaDiagramFacade;
import app.architecture.ExportFileCreator;
import app.architecture.PresetArtifactSource;
import app.architecture.ProcessCreationAware;
import app.architecture.ProcessMapInfo;
import app.architecture.ProcessOptions;
import app.architecture.SelectedProcess;
import app.architecture.TemplateProvider;
import app.bridge.AppContext;
import app.conversion.ConversionOptions;
import app.datatable.Diagram;
import app.datatable.GlobalFlags;
import app.datatable.ProcessElement;
import app.datatable.ProcessEntry;
import app.datatable.ProcessLink;
import app.datatable.ProcessLinkList;
import app.ui.Dialogs;
import app.etl.DiagramRenderer;
import app.fileformat.ProjectFileVersion;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.processmap.ProcessTemplateDialog;
import app.processmap.ProcessTemplateSelection;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import app.server.ProcessMapServer;
import app.progress.ExportDialogs;
import app.task.ProgressTask;
import app.team.WebModelSync;
import app.welbevia.WelbeViaRefresher;

public class OpenProcessTask extends ProgressTask {
	private Component parentComponent;
	private ArtifactSource artifactSource;
	private ProcessOptions options;
	private OpenProcessConfig config;
	private AppContext context;
	/**
	 * Package-visible because ProcessReloader reassigns it; throughout execute it tracks the
	 * project most recently opened, not the one passed in.
	 */
	ModelRepository project;
	private ProcessElement process;
	/**
	 * Reset to (false, false) when execute starts and replaced with the final saved and updated
	 * flags only when the main body reaches its end, so every early return leaves (false, false).
	 */
	private OpenProcessResult result;
	
	public OpenProcessTask(Component parentComponent, ArtifactSource artifactSource, OpenProcessConfig config, ProcessOptions options, AppContext context, ModelRepository project, ProcessElement process) {
		this.parentComponent = parentComponent;
		this.artifactSource = artifactSource;
		this.config = config;
		this.options = options;
		this.context = context;
		this.project = project;
		this.process = process;
		
		setProgressMinimum(0);
        setProgressMaximum(-1);
        setProgressValue(0);
        setCancellable(false);
        
        setTitle(Messages.get("Open Process Artifact"));
        setMessage(Messages.get("Please wait..."));
	}
	
	/**
	 * Stops at the first project from getProjects(true) that has no file and returns false, which
	 * makes execute refuse to run; an empty project list gives true.
	 */
	public static boolean allFilesExist(ModelRepository project) {
		boolean allExists = true;
		
		for (ModelRepository childProject : project.getProjects(true)) {
			if (childProject.getFile() == null) {
				allExists = false;
				break;
			}
		}
		
		return allExists;
	}

	@Override
	public void execute() {
		// Uses the source's artifact info when it provides one, else a default title; that title
		// labels every dialog below.
		ArtifactInfo artifactInfo = null;
		if (artifactSource instanceof ArtifactInfoProvider) {
			artifactInfo = ((ArtifactInfoProvider) artifactSource).getArtifactInfo();
		}
		if (artifactInfo == null) {
			artifactInfo = new ArtifactInfo(Messages.get("Process Artifact"));
		}
		
		File prevFile;
		boolean saved = false;
		boolean updated = false;
		Runnable followUp = null;

		// The begin and suspend calls are undone in reverse order by the finally block, so each
		// early return below still resumes validation and refresh and ends the project operation,
		// the load and the busy state.
		try {
			ExportDialogs.beginBusy();
			GlobalFlags.beginLoad();
			EaDiagramFacade.beginProjectOperation();
			EaDiagramFacade.suspendRefresh();
			EaDiagramFacade.suspendValidation();
			
			// Pending web model syncs are awaited before any project is opened or saved.
			WebModelSync.waitForSyncs();
			
			result = new OpenProcessResult(false, false);
			
			UpdateProcessTask updateTask = null;
			
			if (allFilesExist(project)) {
				// prevFile is the file the user started from; the branches below open other
				// projects and come back to it, and it is handed to the update task, the
				// registration and ProcessReloader.
				prevFile = project.getFile();
				
				// processName holds the diagram's model element id and processId its diagram id;
				// the first is used to register the process, the second to reopen the diagram
				// later.
				Diagram processDgrm = EaDiagramFacade.toDiagram(process);
				String processName = processDgrm.getModelElementId();
				String processId = processDgrm.getId();
				
				Diagram targetProcess = null;
				// An existing process link skips the whole linking flow: its target goes straight
				// to the update step below.
				ProcessLink link = process.getProcessLink();
				if (link != null) {
					targetProcess = link.getTarget();
				}
				
				if (targetProcess == null) {
					// Teamwork state has three values. Null means unknown, so the user is signed
					// in once and the state is read again; if it stays null, neither branch runs
					// and nothing is linked.
					Boolean result = EaDiagramFacade.getTeamworkEnabled();
					if (result == null) {
						EaDiagramFacade.signIn(project, parentComponent);
						result = EaDiagramFacade.getTeamworkEnabled();
					}
					
					if (result == Boolean.FALSE) {
						Dialogs.showMessage(parentComponent, Messages.get("Please import project to Visual Paradigm Online or Visual Paradigm Teamwork Server."), artifactInfo.title, 1);
					} else if (result == Boolean.TRUE) {
						if (!EaDiagramFacade.isSignedIn(project)) {
							EaDiagramFacade.signIn(project, parentComponent);
						}
						
						if (EaDiagramFacade.isSignedIn(project)) {
							// The server copy of the project decides whether linking may go on. A
							// local revision lower than the server's referenced-project or process
							// revision asks the user to update first; for example, local revision
							// 5 against a process revision of 7 stops here.
							VpProcessProjectDTO projectDto = ProcessMapServer.findProject(ExportFileCreator.getProjectId(project));
							if (projectDto == null) {
								Dialogs.showMessage(parentComponent, Messages.get("Please import project to Visual Paradigm Online or Visual Paradigm Teamwork Server."), artifactInfo.title, 1);
							} else if (project.hasRevision() && project.getRevisionInfo().getRevisionNumber() < projectDto.getModifyReferencedProjectRevision()) {
								Dialogs.showMessage(parentComponent, Messages.format("Project \"{0}\"'s referenced project is changed. Please update project first.", new String[] {project.getName()}), artifactInfo.title, 1);
							} else if (project.hasRevision() && project.getRevisionInfo().getRevisionNumber() < projectDto.getModifyProcessRevision()) {
								Dialogs.showMessage(parentComponent, Messages.format("Project \"{0}\"'s process is changed. Please update project first.", new String[] {project.getName()}), artifactInfo.title, 1);
							} else {
								// The template comes from the artifact source when it offers one,
								// else from the element's process entry.
								ExportFileCreator processTemplate = null;
								if (artifactSource instanceof TemplateProvider) {
									processTemplate = ((TemplateProvider) artifactSource).getProcessTemplate();
								} else if (artifactSource instanceof PresetArtifactSource) {
									processTemplate = ((PresetArtifactSource) artifactSource).getProcessTemplate();
								} else {
									ProcessEntry processEntry = process.getProcessEntry();
									if (processEntry != null) {
										processTemplate = processEntry.getProcessTemplate();
									}
								}
								if (processTemplate == null || processTemplate.getProcessMapInfo() == null) {
									Dialogs.showMessage(parentComponent, Messages.get("Missing process template."), artifactInfo.title, 0);
								} else {
									ProcessTemplateSelection proceed = null;
									
									// A source that already carries a template selection skips the
									// dialog; only status 0 continues.
									if (artifactSource instanceof ProcessCreationAware) {
										proceed = ((ProcessCreationAware) artifactSource).getResult(ProcessTemplateSelection.class);
									} else if (artifactSource instanceof PresetArtifactSource) {
										proceed = ((PresetArtifactSource) artifactSource).getResult(ProcessTemplateSelection.class);
									} else {
										proceed = ProcessTemplateDialog.show(parentComponent, project, processTemplate);
									}
									
									if (proceed.getStatus() == 0) {
										ModelRepository exportInProject;
										String exportInProjectRef;
										
										String elementId = process.getId();
										String projectRefId = null;
										
										// A null process project means the process goes into a
										// newly created project. Otherwise the direct references
										// are searched for a project whose id matches the selected
										// process project, and that project gets the same revision
										// checks.
										VpProcessProjectDTO processProjectDto = proceed.getProcessProject();
										if (processProjectDto == null) {
											exportInProject = null;
										} else {
											exportInProject = null;
											ProjectReferences projectRefs = project.getReferences(false);
											if (projectRefs != null) {
												ProjectReference[] refs = projectRefs.getAll();
												if (refs != null) {
													for (ProjectReference projectRef : refs) {
														ModelRepository projectRefRepo= projectRef.resolve(project);
														if (projectRefRepo != null && processProjectDto.getProjectId().equals(ExportFileCreator.getProjectId(projectRefRepo))) {
															if (projectRefRepo.hasRevision() && projectRefRepo.getRevisionInfo().getRevisionNumber() < processProjectDto.getModifyReferencedProjectRevision()) {
																Dialogs.showMessage(parentComponent, Messages.format("Project \"{0}\"'s referenced project is changed. Please update project first.", new String[] {projectRefRepo.getName()}), artifactInfo.title, 1);
																return;
															} else if (projectRefRepo.hasRevision() && projectRefRepo.getRevisionInfo().getRevisionNumber() < processProjectDto.getModifyProcessRevision()) {
																Dialogs.showMessage(parentComponent, Messages.format("Project \"{0}\"'s process is changed. Please update project first.", new String[] {projectRefRepo.getName()}), artifactInfo.title, 1);
																return;
															} else {
																exportInProject = projectRefRepo;
																break;
															}
														}
													}
												}
											}
											// A matching id that the server project lists among
											// its referenced ids but that was not found among the
											// loaded references makes the user reopen the project.
											if (exportInProject == null) {
												String[] skippedProjects = projectDto.getReferencedProjectIds();
												if (skippedProjects != null) {
													if (Arrays.asList(skippedProjects).contains(processProjectDto.getProjectId())) {
														Dialogs.showMessage(parentComponent, Messages.format("You open project with skip project \"{0}\". Please reopen project and try again.", new String[] {processProjectDto.getProjectName()}), artifactInfo.title, 1);
														return;
													}
												}
											}
											// If the target is still unresolved, the process
											// project is checked out locally; a checkout that
											// yields the current file makes the current project
											// the target.
											if (exportInProject == null) {
												File checkoutFile = EaDiagramFacade.checkoutProject(processProjectDto.getProjectId());
												if (prevFile.equals(checkoutFile)) {
													exportInProject = project;
												} else {
													if (checkoutFile == null) {
														Dialogs.showMessage(parentComponent, Messages.format("Failed to checkout project \"{0}\". Please try again.", new String[] {processProjectDto.getProjectName()}), artifactInfo.title, 0);
													} else {
														boolean added = false;
														
														// A checkout saved by a newer application version is
														// refused. An older one is converted only after the
														// user answers 0: the current project is saved, the
														// checkout converted and saved, and prevFile
														// reopened.
														ProjectFileVersion clashChecker = new ProjectFileVersion(checkoutFile);
														if (clashChecker.isNewerVersion(false)) {
															Dialogs.showMessage(parentComponent, Messages.format("Project \"{0}\" is opened via newer version of Visual Paradigm before.", new String[] {processProjectDto.getProjectName()}), artifactInfo.title, 0);
														} else {
															if (!clashChecker.isCurrentVersion(false)) {
																String dialogTitle = Messages.get("Old Version Project");
																String message = Messages.format("Project \"{0}\" will be converted to the latest project version. Do you want to continue?", new String[] {processProjectDto.getProjectName()});
																if (Dialogs.confirm(parentComponent, message, dialogTitle, 0, 3) == 0) {
																	boolean converted = false;
																	
																	project.save();
																	if (EaDiagramFacade.awaitSave()) {
																		ConversionOptions convertOptions = new ConversionOptions();
																		convertOptions.setInteractive(false);
																		if (EaDiagramFacade.convertProject(checkoutFile, convertOptions)) {
																			project = EaDiagramFacade.awaitProjectOpened();
																			
																			project.save();
																			if (EaDiagramFacade.awaitSave()) {
																				if (EaDiagramFacade.openProject(prevFile)) {
																					project = EaDiagramFacade.awaitProjectOpened();
																					converted = true;
																				}
																			}
																		}
																	}
																	
																	if (converted) {
																		added = true;
																	} else {
																		// After any failed conversion step, the starting
																		// file is reopened when possible before the error is
																		// shown.
																		if (EaDiagramFacade.openProject(prevFile)) {
																			project = EaDiagramFacade.awaitProjectOpened();
																		}
																		Dialogs.showMessage(parentComponent, Messages.format("Failed to converted project \"{0}\" to the latest project version.", new String[] {processProjectDto.getProjectName()}), artifactInfo.title, 0);
																	}
																}
															} else {
																added = true;
															}
														}
														// The checkout is added as a reference of the
														// current project, the project is saved, and the
														// reference is found again by its id to get the
														// target repository.
														if (added) {
															projectRefId = EaDiagramFacade.addReferencedProject(parentComponent, checkoutFile);
															if (projectRefId != null) {
																project.save();
																if (EaDiagramFacade.awaitSave()) {
																	ProjectReferences projectRefs2 = project.getReferences(false);
																	if (projectRefs2.getAll() != null) {
																		ProjectReference projectRef = projectRefs2.find(projectRefId);
																		if (projectRef != null) {
																			exportInProject = projectRef.resolve(project);
																		}
																	}
																}
															}
															
															if (projectRefId == null) {
																Dialogs.showMessage(parentComponent, Messages.format("Failed to add referenced project \"{0}\". Please try again.", new String[] {processProjectDto.getProjectName()}), artifactInfo.title, 0);
															}
														}
													}
												}
											}
											// A null exportInProject here means one of the
											// attempts above failed, so the task stops.
											if (exportInProject == null) {
												return;
											}
											// For a target in another project, the reverse
											// reference is added too unless the process project
											// already lists the current project. The target is
											// opened, prevFile is added as its reference and
											// saved, prevFile is reopened, and the target is
											// resolved again from the reopened project's
											// references.
											if (exportInProject != project) {
												String[] skippedProjects = processProjectDto.getReferencedProjectIds();
												if (skippedProjects == null || !Arrays.asList(skippedProjects).contains(projectDto.getProjectId())) {
													File exportInProjectPrevFile = exportInProject.getFile();
													exportInProject = null;
													
													if (EaDiagramFacade.openProject(exportInProjectPrevFile)) {
														project = EaDiagramFacade.awaitProjectOpened();
														
														EaDiagramFacade.addReferencedProject(parentComponent, prevFile);
														project.save();
														if (EaDiagramFacade.awaitSave()) {
															if (EaDiagramFacade.openProject(prevFile)) {
																project = EaDiagramFacade.awaitProjectOpened();
																
																ProjectReference[] refs = project.getReferences(false).getAll();
																if (refs != null) {
																	for (ProjectReference projectRef : refs) {
																		ModelRepository projectRefRepo= projectRef.resolve(project);
																		if (projectRefRepo != null && processProjectDto.getProjectId().equals(ExportFileCreator.getProjectId(projectRefRepo))) {
																			exportInProject = projectRefRepo;
																			break;
																		}
																	}
																}
															}
														}
													}
												}
												if (exportInProject == null) {
													return;
												}
											}
										}
										// exportInProjectRef says where the process lives: "NEW"
										// for a project still to be created, "SELF" for the
										// current one, or else the id of the reference inside the
										// target that points back to the current project, null if
										// none is found.
										if (exportInProject == null) {
											exportInProjectRef = "NEW";
										} else if (exportInProject == project) {
											exportInProjectRef = "SELF";
										} else {
											exportInProjectRef = null;
											ProjectReferences projectRefs = exportInProject.getReferences(false);
											if (projectRefs != null) {
												ProjectReference[] refs = projectRefs.getAll();
												if (refs != null) {
													for (ProjectReference projectRef : refs) {
														if (projectRef.resolve(exportInProject) == project) {
															exportInProjectRef = projectRef.getId();
															break;
														}
													}
												}
											}
										}
										// The check passes exactly when exportInProjectRef is
										// non-null, so a target without a back reference stops
										// here.
										if ("SELF".equals(exportInProjectRef)
												|| "NEW".equals(exportInProjectRef)
												|| exportInProjectRef != null) {
											Object diagramObj = null;
											
											// "NEW" as selectedProcessId asks for a process to be
											// created from the template below.
											String selectedProcessId;
											SelectedProcess selectedProcess = proceed.getProcess();
											if (selectedProcess == null) {
												selectedProcessId = "NEW";
											} else {
												selectedProcessId = selectedProcess.getId();
											}
											
											boolean prepared = false;
											
											setMessage(Messages.get("Preparing Project... (It may take a while to complete)"));
											if ("SELF".equals(exportInProjectRef)) {
												prepared = true;
											} else if ("NEW".equals(exportInProjectRef)) {
												// For "NEW", a project is created, prevFile is
												// reopened and gets the new file as a reference,
												// then the new project is opened and gets prevFile
												// as a reference. The id of that back reference
												// replaces "NEW", and preparation succeeds only if
												// the last save completes.
												project.save();
												if (EaDiagramFacade.awaitSave()) {
													File processFile = EaDiagramFacade.createProject(parentComponent);
													if (processFile != null) {
														if (EaDiagramFacade.openProject(prevFile)) {
															project = EaDiagramFacade.awaitProjectOpened();
															
															if (EaDiagramFacade.addReferencedProject(parentComponent, processFile) != null) {
																project.save();
																if (EaDiagramFacade.awaitSave()) {
																	if (EaDiagramFacade.openProject(processFile)) {
																		project = EaDiagramFacade.awaitProjectOpened();
																		
																		exportInProjectRef = EaDiagramFacade.addReferencedProject(parentComponent, prevFile);
																		if (exportInProjectRef != null) {
																			project.save();
																			prepared = EaDiagramFacade.awaitSave();
																		}
																	}
																}
															}
														}
													}
												}
											} else {
												// Otherwise the target project is opened, so project
												// now holds the process, and the reference points
												// back to the starting project.
												if (EaDiagramFacade.openProject(exportInProject.getFile())) {
													prepared = true;
													project = EaDiagramFacade.awaitProjectOpened();
												}
											}
											
											if (prepared) {
												// currentFile is the file of the project that will
												// hold the process when it is handed to the update
												// task.
												File currentFile = project.getFile();
												
												// targetProject holds the original element: the open
												// project itself for "SELF", else the project
												// reached through the back reference.
												ModelRepository targetProject = null;
												if ("SELF".equals(exportInProjectRef)) {
													targetProject = project;
												} else {
													ProjectReferences projectRefs = project.getReferences(false);
													if (projectRefs != null) {
														ProjectReference projectRef = projectRefs.find(exportInProjectRef);
														if (projectRef != null) {
															targetProject = projectRef.resolve(project);
														}
													}
												}
												if (targetProject != null) {
													// The element is looked up by its id in
													// targetProject, since projects may have been
													// reopened since process was obtained.
													ProcessElement targetElement = (ProcessElement) targetProject.findById(elementId);
													if (targetElement != null) {
														setMessage(Messages.get("Preparing Process... (It may take a while to complete)"));
														ProcessMapInfo processInfo = processTemplate.getProcessMapInfo();
														// A new process is created in the open project from
														// the template's process map info; a creation-aware
														// source may return a callback, which is kept as
														// followUp and run after the finally block.
														if ("NEW".equals(selectedProcessId)) {
															targetProcess = processInfo.createProcess(parentComponent, project);
															if (targetProcess != null) {
																selectedProcessId = targetProcess.getId();
																
																if (artifactSource instanceof ProcessCreationAware) {
																	Runnable callback = ((ProcessCreationAware) artifactSource).onProcessCreated(targetProcess);
																	if (callback != null) {
																		followUp = callback;
																	}
																}
															} else {
																Dialogs.showMessage(parentComponent, Messages.get("Failed to create process."), artifactInfo.title, 0);
															}
														} else {
															// An existing selection is looked up in the open
															// project, where it may have been deleted meanwhile.
															targetProcess = (Diagram) project.findById(selectedProcessId);
															if (targetProcess == null) {
																Dialogs.showMessage(parentComponent, Messages.get("Select process is deleted."), artifactInfo.title, 0);
															}
														}
														if (targetProcess != null) {
															Diagram processDiagram = EaDiagramFacade.toDiagram(targetElement);
															
															// An existing link on the element's diagram to the
															// same target is reused; otherwise an "EALink"
															// element is created in targetProject and added, so
															// linking again does not add a second link.
															link = null;
															ProcessLinkList linkObsList = processDiagram.getLinks(false);
															if (linkObsList != null) {
																if (linkObsList != null && !linkObsList.isMetaModelElementEmpty()) {
																	for (ProcessLink existingLink : linkObsList.toArray()) {
																		if (existingLink.getTarget() == targetProcess) {
																			link = existingLink;
																			break;
																		}
																	}
																}
															}
															if (link == null) {
																link = (ProcessLink) targetProject.createElement("EALink");
																link.setTarget(targetProcess);
																processDiagram.getLinks(true).add(link);
															}
															
															targetElement.setProcessLink(link);
															
															// Both projects are saved, and only a completed save
															// creates the update task; otherwise targetProcess
															// is cleared, so the reload path below runs.
															project.save();
															targetProject.save();
															
															if (EaDiagramFacade.awaitSave()) {
																updateTask = new ScheduledUpdateProcessTask(project, prevFile, processId, currentFile, selectedProcessId, context, null, config.updateSettings.flag, config.updateSettings.label, options);
															} else {
																Dialogs.showMessage(parentComponent, Messages.get("Failed to save project."), artifactInfo.title, 0);
																targetProcess = null;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// A target process held in a repository other than the open project is reached by
				// opening its project file and finding the diagram again by id; if opening fails,
				// the reload path runs instead.
				if (targetProcess != null) {
					if (targetProcess.getModelRepository() != project) {
						String targetDiagramId = targetProcess.getId();
						
						boolean result = EaDiagramFacade.openProject(targetProcess.getModelRepository().getProject().getFile());
						if (result) {
							project = EaDiagramFacade.awaitProjectOpened();
							targetProcess = (Diagram) project.findById(targetDiagramId);
						} else {
							targetProcess = null;
						}
					}
				}
				// The update goes ahead only when the renderer of the process's repository finds a
				// model process for its model element id, and saved and updated become true only
				// here.
				if (targetProcess != null) {
					ModelRepository ombProjectContext = targetProcess.getModelRepository();
					DiagramRenderer render = ombProjectContext.getRenderer();
					ModelRepository m = ombProjectContext.getRepository();
					
					String modelProcessId = targetProcess.getModelElementId();
					app.etl.Diagram modelProcess = modelProcessId == null ? null : render.findModelProcess(modelProcessId);
					if (modelProcess != null) {
						EaDiagramFacade.registerProcess(m, targetProcess.getId(), prevFile, processName);
						
						// A task built above does its own project switching; an already linked
						// process is updated in place instead.
						if (updateTask != null) {
							setMessage(Messages.get("Updating Process... (It may take a while to complete)"));
							updateTask.execute();
						} else {
							EaDiagramFacade.updateProcess(modelProcess, context, null, config.updateSettings.flag, config.updateSettings.label, options);
						}

						saved = true;
						updated = true;
					}
				} else {
					// Without a target process, the starting file is reopened and the original
					// diagram shown, after the finally block has resumed everything.
					followUp = new ProcessReloader(this, prevFile, processId);
				}
			} else {
				Dialogs.showMessage(parentComponent, Messages.get("Open Process may create/open project. Please save project first."), artifactInfo.title, 1);
			}
			
			result = new OpenProcessResult(saved, updated);
		} finally {
			EaDiagramFacade.resumeValidation();
			// Uses whichever project the task ended on, since this.project is reassigned
			// throughout.
			WelbeViaRefresher.refresh(this.project);
			EaDiagramFacade.resumeRefresh();
			EaDiagramFacade.endProjectOperation();
			GlobalFlags.endLoad();
			ExportDialogs.endBusy();
		}
		// followUp runs only after all suspended services are resumed; a reload set later replaces
		// a creation callback stored earlier.
		if (followUp != null) {
			followUp.run();
		}
	}

	@Override
	public void onCancel() {
		
	}

	public OpenProcessResult getResult() {
		return result;
	}
}
