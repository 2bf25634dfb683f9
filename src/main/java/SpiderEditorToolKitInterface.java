/*
 * Toolkit contract for loading an image by file name and supplying a file.
 */
import java.awt.Image;
import java.io.File;

public interface  SpiderEditorToolKitInterface {

	public Image loadImage(String icon16FileName);

	public File getFile();

}
