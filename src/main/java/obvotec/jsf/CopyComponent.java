package obvotec.jsf;

import java.io.IOException;

import javax.faces.component.StateHolder;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * Type and family hold the same string, but they are separate constants, so changing one leaves
 * the other as it is.
 */
public class CopyComponent extends UIComponentBase implements StateHolder {

	public static final String COMPONENT_TYPE = "obvotec.Copy";

	public static final String COMPONENT_FAMILY = "obvotec.Copy";

	@Override
	public void encodeBegin(FacesContext pCtx) throws IOException {

	}

	@Override
	public void decode(FacesContext pCtx) {

	}

	@Override
	public void restoreState(FacesContext pCtx, Object pState) {

	}

	@Override
	public Object saveState(FacesContext pCtx) {
		return null;
	}

	@Override
	public String getFamily() {
		return null;
	}

	private void execute(FacesContext pCtx) {

	}

}
