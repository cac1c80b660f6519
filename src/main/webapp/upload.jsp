<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<f:view>
<html>
<head><title>obvotec: upload</title></head>
<body>
<h1>Upload the school's lessons</h1>
<h:form id="form" enctype="multipart/form-data">
	<p>Input XML file: <t:inputFileUpload id="file" value="#{uploadBean.uploadedFile}" required="true" storage="memory" label="Input file"/>
	<h:message for="file"/></p>
	<h:commandButton id="upload" value="Upload" action="#{uploadBean.upload}"/>
</h:form>
</body>
</html>
</f:view>
