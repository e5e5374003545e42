(function () {
    var BI = window.BI || (window.BI = {});
    BI.pool = ${value};
})();
