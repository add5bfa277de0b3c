// The survey page's script (file:///android_asset/getcheckvalue.js), which the questions page built
// by SurveyLoader.buildHtml loads. The submit button of OnlineSurveyDetail calls getinputvalues():
// it collects the chosen answers of each question (the hidden "titleid" box holds the question id,
// value2 its type: 1 radio buttons "radio<id>", 2 check boxes "chk<id>") and hands them to the
// app's bridge as the rest of the answer object:
//   "answerArray":[{"titieId":"1","answerId":"2"},{"titieId":"2","answerId":"1,3"}]
// Unanswered questions are left out; with no answer at all it hands over "" (the app then asks to
// choose).
function getinputvalues() {
    var titles = document.getElementsByName("titleid");
    var items = [];
    for (var i = 0; i < titles.length; i++) {
        var id = titles[i].value;
        var type = titles[i].getAttribute("value2");
        var inputs = document.getElementsByName((type == "2" ? "chk" : "radio") + id);
        var chosen = [];
        for (var j = 0; j < inputs.length; j++) {
            if (inputs[j].checked) {
                chosen.push(inputs[j].value);
            }
        }
        if (chosen.length > 0) {
            items.push('{"titieId":"' + id + '","answerId":"' + chosen.join(",") + '"}');
        }
    }
    window.method.submitResult(items.length > 0 ? '"answerArray":[' + items.join(",") + ']' : "");
}
