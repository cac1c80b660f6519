/*
 * Keeps one uploaded MyFaces file for later reading. getBytes returns the file's content and needs
 * a file to be set first. upload only returns the parameters outcome.
 */
package obvotec.beans;

import java.io.IOException;

import org.apache.myfaces.custom.fileupload.UploadedFile;

import obvotec.jsf.JsfUtils;

/**
 * Holds the uploaded input file.
 */
public class UploadBean {

	private UploadedFile mUploadedFile;

	public UploadedFile getUploadedFile() {
		return mUploadedFile;
	}

	public void setUploadedFile(final UploadedFile pUploadedFile) {
		mUploadedFile = pUploadedFile;
	}

	public byte[] getBytes() throws IOException {
		return mUploadedFile.getBytes();
	}

	//
	// Action method
	//

	public String upload() {
		return JsfUtils.Outcome.PARAMETERS;
	}
}
