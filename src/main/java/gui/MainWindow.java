/*
 * Main application frame: builds the toolbar, menus and nested split panes once, then wires a
 * fresh model, views and controllers through resetMVC, which runs at startup, on New and before
 * every Open. Startup tries to reopen the last project recorded in Settings and falls back to an
 * empty model when that fails. Saving writes the project through AgentHierarchySerializer and then
 * each agent's in-memory Petri net through AbaGraphSerializer. _openedFile tracks the current
 * project so Save can skip the file dialog. Status and error messages go through the
 * NotificationCenter singleton, which initViews points at this frame and the diagram panel.
 */
package gui;

import controller.AgentDetailDiagramController;
import controller.AgentDiagramController;
import controller.CoreController;
import controller.PropertyController;
import controller.TabsController;
import controller.sub.MouseObserver;

import diagram.context.ViewModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import model.SimModel;
import model.protocol.AgentProtocol;

import persistance.AbaGraphSerializer;
import persistance.AgentHierarchySerializer;

import settings.Settings;

public class MainWindow extends JFrame {

    /**
     * View panels and controllers; every one of these is assigned anew on each resetMVC call, so
     * none of them survive New or Open.
     */
    private  DiagramPanel             _diagramView;
    private  PropertyPanel            _propertyView;
    private  ComponentPanel           _componentView;
    private  ComponentPanel           _messageView;
    private  CoreController           _core;
    private  AgentDiagramController    _diagramController;
    private  AgentDetailDiagramController _agentDetailController;
    private  PropertyController       _propertyController;
    private TabsController           _tabsController;
    
    /**
     * Project file of the current session; null after New or when nothing was loaded, which makes
     * Save fall back to the file dialog. Set by openFile and by an approved Save dialog.
     */
    private  File     _openedFile;
    
    /*
     *  initialization of elements
     */
    
    /** Creates new form MainWindow */
    public MainWindow() {
        // Widgets built by initComponents must exist before resetMVC, because initViews places its
        // panels into the split panes created there.
        initComponents();
        setupMenuBar();

        // openLastFile runs resetMVC itself through openFile, so it is only called here when no
        // last project is recorded or loading it threw a RuntimeException; in the latter case this
        // rebuilds a clean state.
        if (!openLastFile()) {
            resetMVC();
        }
    }
    
    /**
     * Order matters: the controllers take the panels built by initViews and the models set up by
     * initModel, so the three steps must run in this sequence.
     */
    public void resetMVC(){
        initModel();
        initViews();
        initControllers();
    }
    
    /**
     * Settings are reloaded and the static models re-initialised on every reset, before any view
     * or controller is built.
     */
    private void initModel(){
        // load settings
        Settings.sharedSettings().load();
        
        // init model
        SimModel.init();
        ViewModel.init();
    }
    
    private void initViews(){
        // maximize window
        setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
        setMinimumSize(new Dimension(600, 300));
        
            // initialise tabbed pane
        _tabbedPane = new JTabbedPane();
        _tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // The new tabbed pane is handed to DiagramPanel below, and this left slot is then taken
        // over by _diagramView itself.
        _propertySplitPane.setLeftComponent(_tabbedPane);
        
        
        // init views
        _diagramView = new DiagramPanel(_tabbedPane);
        _propertyView = new PropertyPanel();
        _componentView = new ComponentPanel("  Components");
        _messageView = new ComponentPanel("  Messages");
        
        // The selection split pane sits on the left of _diagramSplitPane (set up in
        // initComponents), with components on top and messages below.
        _selectionSplitPane.setTopComponent(_componentView);
        _selectionSplitPane.setBottomComponent(_messageView);
        
        _propertySplitPane.setLeftComponent(_diagramView);
        _propertySplitPane.setRightComponent(_propertyView);
        
        // NotificationCenter needs both: the frame parents its dialogs and the diagram panel
        // positions its status popup, so these must be set before any status is shown.
        NotificationCenter.sharedCenter().setFrame(this);
        NotificationCenter.sharedCenter().setDiagramPanel(_diagramView);
        
        // load button icons
        loadButtonIcons();
    }
    
    /**
     * The new CoreController is the hub: the diagram, agent-detail and property controllers
     * observe its selection changes, and each also receives mouse input from the main diagram
     * canvas through its own MouseObserver.
     */
    private void initControllers(){
        // init controller
        _core = new CoreController();
        _core.initSelectionControllers(_componentView, _messageView);
        
        _diagramController = new AgentDiagramController(_core, _diagramView.mainDiagramCanvas());
        _agentDetailController = new AgentDetailDiagramController(_core);
        
        _propertyController = new PropertyController(_core, _propertyView);
          
        _tabsController = new TabsController(_core, _diagramView);
        // register selection observers
        _core.addSelectionChangeObserver(_diagramController);
        _core.addSelectionChangeObserver(_agentDetailController);
        _core.addSelectionChangeObserver(_propertyController);
        _core.setTabController(_tabsController);

        // register mouse listener
        _diagramView.mainDiagramCanvas().addInputEventListener(new MouseObserver(_diagramController));
        _diagramView.mainDiagramCanvas().addInputEventListener(new MouseObserver(_agentDetailController));
        _diagramView.mainDiagramCanvas().addInputEventListener(new MouseObserver(_propertyController));
        // The property controller also listens to the Petri-net diagram owned by TabsController,
        // so mouse events there reach it as well.
        _tabsController.addPetriDiagramInputEventListener(new MouseObserver(_propertyController));
        
        // register key listener
        setupKeyListener();
        
        // Appearance is given the new core on every reset.
        Appearance.setCoreController(_core);
    }
    
        // register key listener
    private void setupKeyListener(){
         // Shortcuts fire with either Control or Meta (the Command key on macOS): S writes to the
         // open project or asks for a file when none is open, O opens, N starts a new project, G
         // opens the code generator. Other keys fall through unchanged.
         KeyAdapter keyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                if (event.isControlDown() || event.isMetaDown()) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.VK_S:
                            if(_openedFile == null)
                                save();
                            else
                                saveTo(_openedFile);
                            break;
                        case KeyEvent.VK_O:
                            open();
                            break;
                        case KeyEvent.VK_N:
                            newButton();
                            break;
                        case KeyEvent.VK_G:
                            generateCode();
                            break;
                        default:
                            break;
                    }
                }
                super.keyPressed(event);
            }
        };
        // The listener is registered on the core rather than the frame; since initControllers
        // creates a new core each reset, the shortcuts are registered again with it each time.
        _core.addKeyListener(keyListener);
    }
    
    private void loadButtonIcons(){
        loadButtonIcon(_newButton, "new");
        loadButtonIcon(_saveButton, "save");
        loadButtonIcon(_openButton, "open");
        loadButtonIcon(_generateCodeButton, "hammer");
    }
    
    /**
     * Icons come from res/<name>24.png on the class path, e.g. "save" loads res/save24.png; the
     * text set in initComponents is cleared and the button chrome hidden so only the icon shows.
     */
    private void loadButtonIcon(JButton button, String name){
        button.setIcon(loadResource(name+"24.png"));
        button.setBorderPainted(false); 
        button.setOpaque(false);
        button.setContentAreaFilled(false);
        button.setText("");
    }
    
    private ImageIcon loadResource(String filename){
        // Resources are resolved from the class-path root through the class loader, so filename
        // must carry its extension and the res/ folder is prefixed here.
        return new ImageIcon(getClass().getClassLoader().getResource("res/" + filename));
    }
    
    private void setupMenuBar(){
        
        // On macOS this property asks the Aqua look and feel to place the menu bar in the system
        // menu bar instead of inside the window.
        if(System.getProperty("os.name").equals("Mac OS X"))
            System.setProperty("apple.laf.useScreenMenuBar", "true");
        
        JMenuBar menuBar = new JMenuBar();
        
        // file menu
        JMenu menu = new JMenu("File");
        JMenuItem item;
        
        item = new JMenuItem("New", loadResource("new16.png"));
        item.addActionListener(e -> newButton());
        menu.add(item);
        
        item = new JMenuItem("Save", loadResource("save16.png"));
        // Save writes straight to the open project; with no project open it behaves like Save as.
        item.addActionListener(e -> {
            if(_openedFile != null)
                saveTo(_openedFile);
            else
                save(); 
        });
        menu.add(item);
        
        // Save as always shows the file dialog, even when a project is open.
        item = new JMenuItem("Save as...", loadResource("saveAs16.png"));
        item.addActionListener(e -> save());
        menu.add(item);
        
        item = new JMenuItem("Open...", loadResource("open16.png"));
        item.addActionListener(e -> open());
        menu.add(item);
        
        menuBar.add(menu);
        
        // run menu
        menu = new JMenu("Run");
        
        item = new JMenuItem("Generate code...", loadResource("hammer16.png"));
        item.addActionListener(e -> generateCode());
        menu.add(item);
        
        item = new JMenuItem("Export ABAgraph", loadResource("net16.png"));
        item.addActionListener(e -> exportABAgraph());
        menu.add(item);
       
        menuBar.add(menu);
        
        // about menu
        menu = new JMenu("About");
        
        item = new JMenuItem("About", loadResource("about16.png"));
        item.addActionListener(e -> about());
        menu.add(item);
        
        item = new JMenuItem("Settings", loadResource("settings16.png"));
        item.addActionListener(e -> settings());
        menu.add(item);
        
        menuBar.add(menu);
        
        setJMenuBar(menuBar);
    }
    
    /*
     *  end of initialization -- event handlers begin below
     */
    
    private void newButton(){
        // Clearing the file first means the next Save prompts for a location; resetMVC then
        // replaces the model and all views and controllers.
        _openedFile = null;
        resetMVC();
    }
    /*
     *  Save current model to file
     */
    private void save(){
        // make a file chooser
        JFileChooser fc = new JFileChooser();
        // The dialog starts in the open project's folder with its file preselected; otherwise in
        // the last project directory stored in Settings.
        if (_openedFile != null) {
            fc.setCurrentDirectory(_openedFile.getParentFile());
            fc.setSelectedFile(_openedFile);
        } else {
            fc.setCurrentDirectory(new File(Settings.sharedSettings().lastOpendProjectDirectory()));
        }
        fc.setDialogType(JFileChooser.SAVE_DIALOG);

        // save to the file the user chose
        int returnVal = fc.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The chosen file becomes the open project before saveTo runs on a later turn of the
            // Swing event queue, and stays the open project even if writing fails.
            SwingUtilities.invokeLater(() -> {
                _openedFile = fc.getSelectedFile();
                saveTo(_openedFile);
            });
        }
    }
    
    /**
     * Reports success only if the project file and every agent net it writes succeed, and clears
     * the updated flags on the diagram and Petri-net controllers only then. For example, a saved
     * project plus one failing agent net leaves saved false, shows the error status and keeps both
     * flags set.
     */
    private void saveTo(File file){
        // save main project file 
        AgentHierarchySerializer serializer = new AgentHierarchySerializer();
        boolean saved = serializer.saveToFile(file);
        if(saved){
           
            // Recorded before any agent net is written, so it is kept even if a net later fails to
            // save.
            Settings.sharedSettings().setLastOpendProject(file);

            for(AgentProtocol agentModel: _core.agents()){
                // Only agents that use a Petri net and currently hold nodes in memory are written;
                // a net with a node count of zero is skipped, and the serializer picks each target
                // file itself.
                if(agentModel.usePetriNet() && 0 < agentModel.petriModel().nodeCount()){
                    AbaGraphSerializer agentSerializer = new AbaGraphSerializer(agentModel);
                    // &= keeps saved false once any agent fails, while the remaining agents are
                    // still written.
                    saved &= agentSerializer.saveToFile(agentSerializer.defaultFile());
                }
            }
        }

        // write report
        if(saved){
            NotificationCenter.sharedCenter().showStatus("File saved");
            _tabsController.petriNetController().setUpdated(false);
            _diagramController.setUpdated(false);
            
        } else {
            NotificationCenter.sharedCenter().showErrorStatus("Error: Can't save file");
        }
    }
    
    /*
     * Open
     */
    
    public void open(){
        JFileChooser fc = new JFileChooser();
        // Opening always starts from the last project directory in Settings.
        fc.setCurrentDirectory(new File(Settings.sharedSettings().lastOpendProjectDirectory()));
        fc.setDialogType(JFileChooser.OPEN_DIALOG);
        
        // open the file the user chose
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
                openFile(fc.getSelectedFile());
        }
    }
    
    private void openFile(File projectFile){
        // Reset first so the serializer loads into freshly initialised models; loadModel then
        // builds the main diagram from what was loaded. The file is recorded only after loading
        // returns without throwing.
        resetMVC();

        AgentHierarchySerializer serializer = new AgentHierarchySerializer();
        serializer.loadFromFile(projectFile);
        
        _diagramController.loadModel();
        _openedFile = projectFile;
        Settings.sharedSettings().setLastOpendProject(_openedFile);
    }
    
    private boolean openLastFile(){
        // read settings
        try {
            // The last project path is the stored directory plus the stored project name; a null
            // or empty directory means nothing is recorded, and the caller then builds an empty
            // model.
            String projectDirPath = Settings.sharedSettings().lastOpendProjectDirectory();
            if (projectDirPath == null || projectDirPath.isEmpty()) return false;
            openFile(new File(projectDirPath, Settings.sharedSettings().projectName()));
            
            return true;
        } catch (RuntimeException ex) {
            // The dialog is parented to this frame only if initViews already ran inside openFile
            // before the exception.
            NotificationCenter.sharedCenter().showErrorNotification("IOError", "Error while parsing file");
            ex.printStackTrace();
        }

        return false;
    }
    
    private void generateCode(){
        // The code generator opens in the project's folder when a project file is known; otherwise
        // its own default directory is kept.
        CodeGenWindow codeGenWindow = new CodeGenWindow(this);
        if(_openedFile != null)
            codeGenWindow.setDirectory(_openedFile.getParentFile());
        codeGenWindow.setVisible(true);
    }
    
    /**
     * Exports the interpreter file of every agent that uses a Petri net. Nets not in memory are
     * loaded from their default file, written out and cleared again, so the in-memory state
     * afterwards matches what it was before the export.
     */
    private void exportABAgraph(){
        List<AgentProtocol> exportedAgents = new LinkedList<>();
        for (AgentProtocol agentModel: _core.agents()){
                if(agentModel.usePetriNet())
                    exportedAgents.add(agentModel);
         }
        
        // With no Petri-net agents the export stops here with a warning.
        if(exportedAgents.isEmpty()){
            NotificationCenter.sharedCenter().showWarningStatus("Nothing to export");
            return;
        }
        
        NotificationCenter.sharedCenter().showWarningStatus("Exporting ABAgraphs...");
        
        // The loop is queued to run after the current event handler returns, still on the Swing
        // event thread.
        SwingUtilities.invokeLater(()->{
        
            for (AgentProtocol agentModel: exportedAgents){
                boolean loadedAgent = false;
                AbaGraphSerializer agentSerializer = new AbaGraphSerializer(agentModel);

                // load the net temporarily if it is not in memory
                if((agentModel.petriModel().nodeCount() == 0)){
                    agentSerializer.loadFromFile(agentSerializer.defaultFile());
                    loadedAgent = true;
                }

                agentSerializer.saveInterpreterFile(agentSerializer.defaultInterpreterFile());

                // Only nets loaded by this loop are cleared; nets that were already in memory stay
                // loaded.
                if(loadedAgent)
                    agentModel.petriModel().clear();
            }
        
            NotificationCenter.sharedCenter().showStatus("Export finished");
        });
    }
           
    /**
     * Replaces the split pane's UI so its divider ignores any border set on it, and drops the
     * pane's own border, leaving a flat divider.
     */
    private void flattenSplitPane(JSplitPane splitPane) {
        splitPane.setUI(new BasicSplitPaneUI() {
                @Override
                public BasicSplitPaneDivider createDefaultDivider() {
                    return new BasicSplitPaneDivider(this){

                        @Override
                        public void setBorder(Border border) {
                        }
                    };
                }
            });
        splitPane.setBorder(null);
        
    }
    
    private void settings(){
        new SettingsWindow(this, true).setVisible(true);
        // The zoom preference is read back right after setVisible returns and applied to the
        // diagram panel.
        _diagramView.setZoomWithCursorAsCenter(Settings.sharedSettings().zoomWithCursorAsCenter());
    }
    
    private void about(){
        new AboutWindow(this, true).setVisible(true);
    }

    // Variables declaration - do not modify                     
    private JButton _generateCodeButton;
    /**
     * Toolbar buttons; loadButtonIcons later swaps their text for icons.
     */
    private JButton _newButton;
    private JButton _openButton;
    private JButton _saveButton;
    private JSplitPane _diagramSplitPane;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JSeparator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JSeparator jSeparator7;
    private JToolBar jToolBar1;
    private JSplitPane _selectionSplitPane;
    private JSplitPane _propertySplitPane;
    /**
     * Created in initComponents and again in initViews, which replaces this reference on every
     * reset.
     */
    private JTabbedPane _tabbedPane;
    // End of variables declaration                   
    
    
    private void initComponents() {

        // Builds the fixed widgets once per window: toolbar, buttons and the three split panes.
        // Panels created by resetMVC are later placed into these panes.
        jSeparator4 = new JSeparator();
        jSeparator7 = new JSeparator();
        jSeparator5 = new JToolBar.Separator();
        jToolBar1 = new JToolBar();
        _newButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        _saveButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        _openButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        _generateCodeButton = new JButton();
        _diagramSplitPane = new JSplitPane();
        _selectionSplitPane = new JSplitPane();
        _propertySplitPane = new JSplitPane();
        _tabbedPane = new JTabbedPane();

        // Closing the window exits the JVM.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBackground(new Color(204, 204, 204));

        jToolBar1.setFloatable(false);
        jToolBar1.setForeground(new Color(204, 204, 204));
        jToolBar1.setBorderPainted(false);
        jToolBar1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // Keyboard mnemonics N, S, O and G trigger the toolbar buttons, alongside the Control/Meta
        // shortcuts from setupKeyListener.
        _newButton.setMnemonic('n');
        _newButton.setText("New");
        _newButton.setToolTipText("");
        _newButton.setBorder(null);
        _newButton.setFocusable(false);
        _newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        _newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                _newButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(_newButton);
        jToolBar1.add(jSeparator3);

        _saveButton.setMnemonic('s');
        _saveButton.setText("Save");
        _saveButton.setBorder(null);
        _saveButton.setFocusable(false);
        _saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        _saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                _saveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(_saveButton);
        jToolBar1.add(jSeparator2);

        _openButton.setMnemonic('o');
        _openButton.setText("Open");
        _openButton.setBorder(null);
        _openButton.setFocusable(false);
        _openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        _openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                _openButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(_openButton);
        jToolBar1.add(jSeparator1);

        _generateCodeButton.setMnemonic('g');
        _generateCodeButton.setText("Generate code");
        _generateCodeButton.setBorder(null);
        _generateCodeButton.setFocusable(false);
        _generateCodeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _generateCodeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        _generateCodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                _generateCodeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(_generateCodeButton);

        _diagramSplitPane.setBorder(null);
        _diagramSplitPane.setDividerSize(8);
        // Resize weights decide who gets extra space when the window grows: here the left
        // selection side takes 2% and the right side 98%.
        _diagramSplitPane.setResizeWeight(0.02);
        _diagramSplitPane.setContinuousLayout(true);
        _diagramSplitPane.setMinimumSize(new Dimension(363, 72));
        _diagramSplitPane.setOneTouchExpandable(true);

        _selectionSplitPane.setBorder(null);
        _selectionSplitPane.setDividerSize(8);
        _selectionSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // The components list on top takes 65% of extra height, the messages list below 35%.
        _selectionSplitPane.setResizeWeight(0.65);
        _selectionSplitPane.setContinuousLayout(true);
        _selectionSplitPane.setOneTouchExpandable(true);

        _diagramSplitPane.setLeftComponent(_selectionSplitPane);

        _propertySplitPane.setBorder(null);
        _propertySplitPane.setDividerSize(8);
        // Weight 1.0 gives all extra width to the left side, so the property panel on the right
        // keeps its width.
        _propertySplitPane.setResizeWeight(1.0);
        _propertySplitPane.setContinuousLayout(true);
        _propertySplitPane.setOneTouchExpandable(true);

        _tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        _tabbedPane.setToolTipText("");
        _propertySplitPane.setLeftComponent(_tabbedPane);

        _diagramSplitPane.setRightComponent(_propertySplitPane);

        // Horizontally the split pane fills the width with 2-pixel margins and the toolbar spans
        // the full width; vertically the toolbar is fixed at 28 pixels and the split pane takes
        // the remaining height above a 2-pixel bottom margin.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(_diagramSplitPane, GroupLayout.DEFAULT_SIZE, 781, Short.MAX_VALUE)
                .addGap(2, 2, 2))
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_diagramSplitPane, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        pack();
    }                      

    private void _newButtonActionPerformed(ActionEvent evt) {                                            
        newButton();
    }                                           

    private void _openButtonActionPerformed(ActionEvent evt) {                                            
        open();
    }                                           

    private void _saveButtonActionPerformed(ActionEvent evt) {                                            
        // Same rule as the Save menu item and the Control/Meta+S shortcut: write to the open
        // project, else ask for a file.
        if (_openedFile != null) {
            saveTo(_openedFile);
        } else {
            save();
        }
    }                                           

    private void _generateCodeButtonActionPerformed(ActionEvent evt) {                                        
        // generating of code
        generateCode();
    }                                       
}
