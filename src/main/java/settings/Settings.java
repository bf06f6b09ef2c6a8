package settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * What the program keeps between starts, in the plain file .ababuilder in the user's home: the
 * last opened project and how the wheel zooms.
 */
public class Settings {

	private static Settings _sharedSettings = new Settings();

	public static Settings sharedSettings() {
		return _sharedSettings;
	}

	private final File _file = new File(System.getProperty("user.home"), ".ababuilder");
	private Properties _properties = new Properties();

	private Settings() {
		load();
	}

	public void load() {
		_properties = new Properties();
		if (_file.isFile()) {
			try (InputStream input = new FileInputStream(_file)) {
				_properties.load(input);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void save() {
		try (OutputStream output = new FileOutputStream(_file)) {
			_properties.store(output, "ABABuilder settings");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The folder of the last opened project, or "" when there was none.
	 */
	public String lastOpendProjectDirectory() {
		return _properties.getProperty("lastProjectDirectory", "");
	}

	public String projectName() {
		return _properties.getProperty("projectName", "");
	}

	public void setLastOpendProject(File project) {
		_properties.setProperty("lastProjectDirectory", project.getAbsoluteFile().getParent());
		_properties.setProperty("projectName", project.getName());
		save();
	}

	public boolean zoomWithCursorAsCenter() {
		return Boolean.parseBoolean(_properties.getProperty("zoomWithCursorAsCenter", "true"));
	}

	public void setZoomWithCursorAsCenter(boolean zoomWithCursorAsCenter) {
		_properties.setProperty("zoomWithCursorAsCenter", zoomWithCursorAsCenter + "");
	}
}
