<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://obvotec/jsf" prefix="o" %>
<f:view>
<html>
<head><title>obvotec: results</title></head>
<body>
<h1>Results</h1>
<c:if test="${resultsBean['empty']}">
	<p>There is no result yet.</p>
</c:if>
<c:if test="${!resultsBean['empty']}">
	<%@ include file="/resultParams.jsp" %>
	<c:forEach var="which" items="Initial,Final">
		<c:if test="${resultsBean.displayMode == 'Both' or resultsBean.displayMode == which}">
			<c:set var="timetable" value="${which == 'Initial' ? resultsBean.initialSchedule : resultsBean.finalSchedule}"/>
			<h2>${which} timetable, penalty <span class="penalty">${which == 'Initial' ? resultsBean.initial.penalty : resultsBean['final'].penalty}</span></h2>
			<c:if test="${empty timetable}">
				<p>No lessons.</p>
			</c:if>
			<c:if test="${not empty timetable}">
				<table border="1">
					<tr><th>Lesson</th><th>Monday</th><th>Tuesday</th><th>Wednesday</th><th>Thursday</th><th>Friday</th></tr>
					<c:forEach var="number" items="${resultsBean.initial.lessonNumbers}">
						<tr>
							<th>${number}</th>
							<c:forEach var="day" begin="0" end="4">
								<td><c:forEach var="lesson" items="${timetable[day][number - 1]}">
									<div><c:out value="${lesson.subject.name}, ${lesson.teacher.name}, room ${lesson.room}"/></div>
								</c:forEach></td>
							</c:forEach>
						</tr>
					</c:forEach>
				</table>
			</c:if>
		</c:if>
	</c:forEach>
	<h:form id="zip">
		<o:copy id="copy" value="#{resultsBean.asZip}" fileName="timetable.zip"/>
	</h:form>
</c:if>
</body>
</html>
</f:view>
