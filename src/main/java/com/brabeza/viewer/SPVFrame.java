/*
 * Builds and runs the single main window. main sets the install folder property and moves to the
 * event thread; start sets look and feel, checks the licence, builds menus, the filter and search
 * bars and a card layout of views keyed by view id, then opens the schedule named first on the
 * command line. Most state is static and reached through instance, so showView and dispatch need
 * start to have run first. openSelectedFile reads a DocumentModel from selectedPath, swaps it in
 * as the model and refreshes every view, while menu items send jobs to the task view, the dialogs
 * and the help actions.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.DocumentModel;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * The main window: menus that reach every job, the filter toolbar, the search
 * bar, the views (tasks, chart, search results) and a status line.
 */
public class SPVFrame extends JFrame implements ActionTarget {
    /**
     * Keys of the views map and names of the cards in viewArea; showView ignores any other id.
     */
    public static final int TASK_VIEW = 0;
    public static final int CHART_VIEW = 1;
    public static final int SEARCH_VIEW = 7;

    /** The one main window. */
    public static SPVFrame instance;
    public static PreviewFrame previewFrame;
    public static int mode;
    public static int frameCount;

    /**
     * A daemon timer, so tasks left on it don't keep the JVM running; reload schedules refreshes
     * on it.
     */
    private static final Timer timer = new Timer(true);
    private static final Searcher searcher = new Searcher();
    /**
     * Path of the file to open: openSelectedFile reads it, so it must be set first, and the open
     * chooser starts from it when it is set.
     */
    private static String selectedPath;
    private static DocumentModel model;
    private static Object context;
    private static boolean saved = true;
    private static final FileMatcher fileMatcher = new FileMatcher();

    JTextField searchField;
    JComboBox searchOptionBox;
    DateFilterToolBar filterBar;
    AnnotationFrame taskView;
    private final JLabel statusLine = new JLabel(" ");
    private final JPanel viewArea = new JPanel(new CardLayout());
    /**
     * Filled once in buildUi; showView looks views up here and openSelectedFile refreshes every
     * entry.
     */
    private final HashMap<Integer, ViewPanel> views = new HashMap<Integer, ViewPanel>();
    /**
     * The view on show in the card area; refresh and getActiveView work on it.
     */
    private ViewPanel activeView;

    /** Matches the names of the schedule files the program opens. */
    public static class FileMatcher {
        public boolean matches(String path) {
            // Lower-cased first, so a name such as PLAN.MPP matches; only the extension is
            // checked, not the file's content.
            String name = path.toLowerCase();
            return name.endsWith(".mpp") || name.endsWith(".mpx") || name.endsWith(".xml");
        }
    }

    public static void main(final String[] args) {
        // Without -Dspv.home the install folder defaults to an install folder under the working
        // directory; getHomePath reads this property later.
        if (System.getProperty("spv.home") == null) {
            System.setProperty("spv.home", new File("install").getAbsolutePath());
        }
        // Everything from here on, window building included, runs on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                start(args);
            }
        });
    }

    /** Starts the program: look and feel, licence check, main window, and the schedule named first. */
    static void start(String[] args) {
        // Locale and look and feel are set before any component is made, so every one built below
        // takes them up.
        AppConfig.initLocaleAndLookAndFeel();
        // The licence is checked before any window exists and the outcome is kept in LicenseState.
        LicenseState.setValid(AppConfig.checkLicense(false, 30, true));
        // instance is assigned before buildUi and before the first file opens, since showView,
        // setStatus and the cursor methods go through it.
        instance = new SPVFrame();
        AppConfig.applyFonts(instance);
        instance.buildUi();
        instance.setVisible(true);
        // An empty first argument counts as none; resolvePath gives null for a missing file or a
        // folder, which is reported instead of opened.
        if (args.length > 0 && args[0].length() > 0) {
            setSelectedPath(instance.resolvePath(args[0]));
            if (getSelectedPath() == null) {
                Dialogs.showError(ResourceStrings.getString("open.notFound") + args[0]);
            } else {
                instance.openSelectedFile();
            }
        }
    }

    private SPVFrame() {
        super(ResourceStrings.getString("app.title"));
        // The window is not closed by Swing; windowClosing calls close, which disposes it and
        // exits the JVM.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        setIconImage(AppConfig.getIconImage());
    }

    private void buildUi() {
        setJMenuBar(buildMenus());

        // The task view is made before the filter toolbar, which is built over it and its table
        // model.
        taskView = new AnnotationFrame();
        filterBar = new DateFilterToolBar(ResourceStrings.getString("filter.title"), taskView, taskView.getTableModel());
        JToolBar searchBar = new JToolBar(ResourceStrings.getString("search.title"));
        searchBar.setFloatable(false);
        searchField = new JTextField(15);
        searchField.setMaximumSize(searchField.getPreferredSize());
        Vector<String> options = new Vector<String>();
        options.add(ResourceStrings.getString("search.option.name"));
        options.add(ResourceStrings.getString("search.option.notes"));
        options.add(ResourceStrings.getString("search.option.resources"));
        options.add(ResourceStrings.getString("search.option.all"));
        searchOptionBox = new JComboBox(options);
        searchOptionBox.setMaximumSize(searchOptionBox.getPreferredSize());
        // One action serves both the button and Enter in the search field.
        SearchAction searchAction = new SearchAction(this, ResourceStrings.getString("search.button"), null);
        searchField.addActionListener(searchAction);
        searchBar.add(searchField);
        searchBar.add(searchOptionBox);
        searchBar.add(new JButton(searchAction));

        // Stacks the filter toolbar above the search bar in the window's north area.
        JPanel bars = new JPanel(new BorderLayout());
        bars.add(filterBar, BorderLayout.CENTER);
        bars.add(searchBar, BorderLayout.SOUTH);

        addView(TASK_VIEW, taskView);
        addView(CHART_VIEW, new ChartViewPanel());
        addView(SEARCH_VIEW, new SearchResultPanel());
        // CardLayout shows the first card added, which is the task view, so activeView starts out
        // matching it.
        activeView = taskView;

        getContentPane().add(bars, BorderLayout.NORTH);
        getContentPane().add(viewArea, BorderLayout.CENTER);
        getContentPane().add(statusLine, BorderLayout.SOUTH);
        // 1000 by 650 pixels, centred on the screen by the null argument.
        setSize(1000, 650);
        setLocationRelativeTo(null);
    }

    private void addView(int id, ViewPanel view) {
        views.put(id, view);
        viewArea.add(view, Integer.toString(id));
    }

    /**
     * Each item takes its text from ResourceStrings through item, which overrides the name the
     * action was made with.
     */
    private JMenuBar buildMenus() {
        JMenuBar bar = new JMenuBar();

        JMenu file = menu("menu.file");
        file.add(item("menu.file.open", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                new OpenFileHandler(SPVFrame.this).showChooser();
            }
        }));
        file.add(item("menu.file.saveImage", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                AppConfig.promptSave();
            }
        }));
        file.addSeparator();
        file.add(item("menu.file.pageSetup", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                new PageSetupDialog().showDialog(SPVFrame.this);
            }
        }));
        file.add(item("menu.file.preview", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showPreview();
            }
        }));
        file.add(item("menu.file.print", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ActionTarget.printActiveView();
            }
        }));
        file.addSeparator();
        file.add(item("menu.file.exit", new FrameAction(this, "")));
        bar.add(file);

        JMenu edit = menu("menu.edit");
        edit.add(item("menu.edit.preferences", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                PreferencesDialog.showDialog(SPVFrame.this);
            }
        }));
        bar.add(edit);

        JMenu view = menu("menu.view");
        view.add(item("menu.view.tasks", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showView(TASK_VIEW, null);
            }
        }));
        view.add(item("menu.view.chart", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showView(CHART_VIEW, null);
            }
        }));
        view.add(item("menu.view.search", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showView(SEARCH_VIEW, null);
            }
        }));
        bar.add(view);

        JMenu task = menu("menu.task");
        task.add(item("menu.task.annotate", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                taskView.annotateSelected();
            }
        }));
        task.add(item("menu.task.update", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                taskView.updateSelected();
            }
        }));
        task.addSeparator();
        task.add(item("menu.task.pickValue", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                taskView.pickValue();
            }
        }));
        task.add(item("menu.task.saveFilter", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                taskView.saveFilter();
            }
        }));
        bar.add(task);

        JMenu help = menu("menu.help");
        help.add(item("menu.help.contents", new OpenAction(this)));
        help.add(item("menu.help.resources", new ResourceAction(this, "")));
        help.add(item("menu.help.critical", new CriticalPredecessorAction(this, "")));
        help.addSeparator();
        help.add(item("menu.help.licence", new InfoCopyAction(this)));
        bar.add(help);
        return bar;
    }

    private static JMenu menu(String key) {
        return new JMenu(ResourceStrings.getString(key));
    }

    private static JMenuItem item(String key, Action action) {
        // setText runs after construction and replaces the action's name, so actions made with an
        // empty name still get a label.
        JMenuItem item = new JMenuItem(action);
        item.setText(ResourceStrings.getString(key));
        return item;
    }

    /** The open schedule, or null. */
    public static DocumentModel getModel() {
        return model;
    }

    /** The install folder: icons, paper sizes, help pages. */
    public static String getHomePath() {
        return System.getProperty("spv.home");
    }

    public static Timer getTimer() {
        return timer;
    }

    public static Searcher getSearcher() {
        return searcher;
    }

    public static String getSelectedPath() {
        return selectedPath;
    }

    public static void setSelectedPath(String path) {
        selectedPath = path;
    }

    public static FileMatcher getFileMatcher(SPVFrame frame) {
        return fileMatcher;
    }

    /** The canonical path of an existing file, or null. */
    public String resolvePath(String path) {
        try {
            // Only a regular file resolves; the canonical path has dot segments and links
            // resolved, and any exception on the way is turned into null like a missing file.
            File file = new File(path);
            return file.isFile() ? file.getCanonicalPath() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the schedule at the selected path; on failure keeps what was open. */
    public void openSelectedFile() {
        String path = getSelectedPath();
        setWaitCursor();
        try {
            // The loading flag is on while the schedule is read; the finally block clears it and
            // restores the cursor whether the open succeeds or fails.
            LoadState.setLoading(true);
            DocumentModel opened = new DocumentModel(path);
            ShadowDataFileManager.getInstance().load(opened);
            // model is replaced only after the file and its shadow data have loaded, so a failure
            // before this point leaves the schedule that was open in place.
            model = opened;
            new AppConfig().applySettings(opened);
            setTitle(ResourceStrings.getString("app.title") + " - " + new File(path).getName());
            // The level box takes the new schedule's depth, then resource listeners get its
            // resources, then each view refreshes and the task view is shown.
            filterBar.setLevelCount(opened.getLevelCount());
            ListenerRegistry.getInstance().recordsLoaded(opened.getResources());
            for (ViewPanel view : views.values()) {
                view.refreshView();
            }
            showView(TASK_VIEW, null);
            setStatus(ResourceStrings.getString("open.done") + path);
        } catch (OutOfMemoryError e) {
            Dialogs.showError(ResourceStrings.getString("open.failed") + path);
        } catch (Exception e) {
            Dialogs.showError(ResourceStrings.getString("open.failed") + path);
        } finally {
            LoadState.setLoading(false);
            restoreCursor();
        }
    }

    /** Shows a view, handing it what it is to show. */
    public static void showView(int id, Object content) {
        // Unknown ids return with nothing changed.
        ViewPanel view = instance.views.get(id);
        if (view == null) {
            return;
        }
        // Content is handed over before the card flips and the view refreshes last; the View menu
        // items pass null.
        view.showContent(content);
        instance.activeView = view;
        ((CardLayout) instance.viewArea.getLayout()).show(instance.viewArea, Integer.toString(id));
        view.refreshView();
    }

    public static ViewPanel getActiveView() {
        // Null before start has built the window, so callers must handle that.
        return instance == null ? null : instance.activeView;
    }

    public static void prepareSave() {
        saved = false;
    }

    public static void setSaved(boolean isSaved) {
        saved = isSaved;
    }

    public static void setContext(Object newContext) {
        context = newContext;
    }

    public static boolean isReady() {
        // True only once the window exists and a schedule has been opened.
        return instance != null && model != null;
    }

    /** Hands a changed filter to the task view. */
    public static void dispatch(FilterChangeEvent event) {
        // Goes through instance, so it needs start to have run.
        instance.taskView.applyFilter(event);
    }

    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    public static void setStatus(String text) {
        // Does nothing before the window exists, like the cursor methods below.
        if (instance != null) {
            instance.statusLine.setText(text);
        }
    }

    public static void reportError(String text) {
        // Also written to standard error, so the text is kept even when there is no window to show
        // it.
        System.err.println(text);
        setStatus(text);
    }

    public static void setWaitCursor() {
        if (instance != null) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void setHandCursor() {
        if (instance != null) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public static void restoreCursor() {
        if (instance != null) {
            instance.setCursor(Cursor.getDefaultCursor());
        }
    }

    /** Shows the active view laid out on pages. */
    void showPreview() {
        // One preview window is made on first use and reused; each showing goes back to page 0,
        // refreshes and lays out again.
        if (previewFrame == null) {
            previewFrame = new PreviewFrame();
        }
        previewFrame.setPage(0);
        previewFrame.refresh();
        previewFrame.updateLayout();
        previewFrame.setVisible(true);
    }

    /** Brings the active view up to date, later on the timer. */
    public void reload() {
        // Delay 0 runs RefreshTask on the timer's thread as soon as it can, not on the event
        // thread.
        getTimer().schedule(new RefreshTask(this), 0L);
    }

    public void refresh(int delay) {
        // The refresh runs on the event thread and reads activeView when it runs, not when it is
        // queued.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (activeView != null) {
                    activeView.refreshView();
                }
            }
        });
    }

    /** Ends the program. */
    public static void close() {
        if (instance != null) {
            instance.dispose();
        }
        // Exits with status 0 even if no window was ever built.
        System.exit(0);
    }
}
